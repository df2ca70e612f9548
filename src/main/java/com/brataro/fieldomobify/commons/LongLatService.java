/*
 * Geocodes a free-text address by sending an HTTP GET to the Google Geocoding XML endpoint through
 * one shared pooled HttpClient. The reply is parsed with DOM, and XPath pulls out the latitude or
 * longitude. decodeLatLong works the other way, using a geocoder library to turn a location into a
 * formatted address. getLatitude and getLongitude each send their own request, so both coordinates
 * of one address cost two calls, and failures are printed and returned as null or "" rather than
 * thrown.
 */
package com.brataro.fieldomobify.commons;

import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.google.code.geocoder.Geocoder;
import com.google.code.geocoder.GeocoderRequestBuilder;
import com.google.code.geocoder.model.GeocodeResponse;
import com.google.code.geocoder.model.GeocoderRequest;
import com.google.code.geocoder.model.GeocoderResult;
import com.google.code.geocoder.model.LatLng;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class LongLatService {
	
	private static final String GEOCODE_REQUEST_URL = "http://maps.googleapis.com/maps/api/geocode/xml?sensor=false&";

	/**
	 * Built once in the static block below and used by every call. The multithreaded connection
	 * manager lets concurrent threads share it, and each method releases its connection in finally
	 * so the pool is not drained.
	 */
	private static HttpClient httpClient;

	static {
		MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		httpClient = new HttpClient(connectionManager);
	}

	/**
	 * Runs a single lookup for a sample address and drops the result.
	 */
	public static void main(String[] args) throws Exception {
		LongLatService ms = new LongLatService();
		getLatitude("1 Sample Street, Exampletown, Exampleland");
	}

	/**
	 * Call the webservice to geocode the address and get an XML back.
	 * 
	 * @param address
	 * @return
	 */
	public static String getLatitude(String address) {
		String latitude = null;
		try {
			StringBuilder stringBuilder = new StringBuilder(
					GEOCODE_REQUEST_URL);

			// A blank or null address adds no address parameter, but the request is still sent and
			// its reply parsed.
			if (StringUtils.isNotBlank(address))
				stringBuilder.append("&address=").append(
						URLEncoder.encode(address, "UTF-8"));
			GetMethod method = new GetMethod(stringBuilder.toString());

			try {
				httpClient.executeMethod(method);
				// Decodes the body with the charset named in the response headers.
				Reader isr = new InputStreamReader(
						method.getResponseBodyAsStream(),
						method.getResponseCharSet());
				// the first character is skipped here and put back as "<" below
				isr.read();
				char[] arr = new char[1024];
				Writer strWriter = new StringWriter();
				int numCharRead;
				while ((numCharRead = isr.read(arr)) != -1) {
					strWriter.write(arr, 0, numCharRead);
				}
				
				String str = strWriter.toString();
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// Any DOCTYPE in the reply makes parse throw, so no entity declarations are
				// processed, and such a reply ends as a null latitude.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource inputSource = new InputSource();
				inputSource
						.setCharacterStream(new StringReader("<"+strWriter.toString().trim()));
				Document doc = builder.parse(inputSource);
				// Gives the last lat text node when the reply holds several results and null when
				// it holds none.
				latitude = getXpathValue(doc,
						"//GeocodeResponse/result/geometry/location/lat/text()");

				
			} finally {
				method.releaseConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return latitude;
	}
	
	/**
	 * Sends the same request and parses the reply the same way as getLatitude, but reads the lng
	 * node instead of lat.
	 */
	public static String getLongitude(String address) {
		String longitude = null;
		try {
			StringBuilder stringBuilder = new StringBuilder(
					GEOCODE_REQUEST_URL);

			if (StringUtils.isNotBlank(address))
				stringBuilder.append("&address=").append(
						URLEncoder.encode(address, "UTF-8"));
			GetMethod method = new GetMethod(stringBuilder.toString());

			try {
				httpClient.executeMethod(method);
				Reader isr = new InputStreamReader(
						method.getResponseBodyAsStream(),
						method.getResponseCharSet());
				// the first character is skipped here and put back as "<" below
				isr.read();
				char[] arr = new char[1024];
				Writer strWriter = new StringWriter();
				int numCharRead;
				while ((numCharRead = isr.read(arr)) != -1) {
					strWriter.write(arr, 0, numCharRead);
				}
				String str = strWriter.toString();
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource inputSource = new InputSource();
				inputSource
						.setCharacterStream(new StringReader("<"+strWriter.toString().trim()));
				Document doc = builder.parse(inputSource);
				longitude = getXpathValue(doc,
						"//GeocodeResponse/result/geometry/location/lng/text()");

				
			} finally {
				method.releaseConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return longitude;
	}

	/**
	 * Compiles the expression on each call and keeps the value of the last node matched, so two
	 * results with lat 10.1 and 10.2 give "10.2", and no match gives null.
	 */
	private static String getXpathValue(Document doc, String xpathExp)
			throws XPathExpressionException {
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath path = xPathfactory.newXPath();
		XPathExpression expr = path.compile(xpathExp);
		String result= null;
		NodeList nodes = (NodeList) expr.evaluate(doc,XPathConstants.NODESET);
		for (int i=0;i<nodes.getLength();i++){
			result = nodes.item(i).getNodeValue();
		}
		return result;
	}
	
	/**
	 * getLat and getLong only delegate, so each still sends a full request.
	 */
	public static String getLat(String address) {
		return getLatitude(address);
	}
	
	public static String getLong(String address) {
		return getLongitude(address);
	}
	/**
	 * Reverse-geocodes a location and returns the formatted address of the first result. A null
	 * location, a null address or any exception all give "".
	 */
	public static String decodeLatLong(SystemLocation_latlon latLong){
		System.out.println("Inside decodeLatLong");
		try{
			Geocoder geocoder = new Geocoder();
	        String address ="";
	        String lat="";
	        // A null location skips the lookup and returns "".
	        if(latLong != null){
	         // Double.toString sets the text sent to the geocoder: 12.5 becomes "12.5", but
	         // magnitudes below 0.001 switch to exponent form, so 0.0005 becomes "5.0E-4".
	         lat = Double.toString(latLong.getLat());
	         String lng = Double.toString(latLong.getLon());
	         GeocoderRequest geocoderRequest = new GeocoderRequestBuilder().setLocation(new LatLng(lat, lng)).getGeocoderRequest();
	         GeocodeResponse geocoderResponse = geocoder.geocode(geocoderRequest);  
	         // On an empty result list next() throws NoSuchElementException, which the catch below
	         // turns into "".
	         GeocoderResult result = geocoderResponse.getResults().iterator().next();
	         if (result != null && result.getFormattedAddress()!=null) {
	             address =result.getFormattedAddress();
	             return address;
	         }
	    
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
		System.out.println("Exit decodeLatLong");
		return "";
		
		
	}
}
