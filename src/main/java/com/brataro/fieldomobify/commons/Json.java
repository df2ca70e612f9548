/*
 * Converts between Java objects, Jackson 1 JsonNode trees and JSON text, with a new ObjectMapper
 * made on every call. Checked failures come back wrapped in an unchecked RuntimeException, so
 * callers need no throws clause, and fromJson reverses toJson for the same class.
 */
package com.brataro.fieldomobify.commons;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class Json {

    public static JsonNode toJson(final Object data) {
        try {
            return new ObjectMapper().valueToTree(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
    
    public static <A> A fromJson(final JsonNode json , final Class<A> clazz) {
        try {
            return new ObjectMapper().treeToValue(json, clazz);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
    }

    public static ObjectNode newObject() {
        return new ObjectMapper().createObjectNode();
    }

    public static String stringify(JsonNode json) {
        return json.toString();
    }

    public static JsonNode parse(String src) {
        try {
			// Catching Throwable means even Errors raised while parsing are rethrown wrapped as
			// RuntimeException.
			return new ObjectMapper().readValue(src, JsonNode.class);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
        
    }

}
