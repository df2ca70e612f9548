/*
 * Builds XML request bodies for a card-payment gateway, POSTs them as text/xml over HTTPS with
 * Apache HttpClient, and reads the reply into a string through convertStreamToString.
 * getTransactionKey sends merchant credentials and pulls the first transactionKey element out of
 * the reply. The card-transaction methods each parse a fresh copy of one of the two template
 * strings, overwrite selected elements and serialize the tree back to text before posting. The
 * Party/Payment overload needs a transaction key already held in the party's account details,
 * because that key feeds TripleDES for the card number. The only shared state is the two constant
 * templates, which are never modified in place.
 */
package com.brataro.fieldomobify.commons;

import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.Payment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.SecretKey;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Transactions {
	/**
	 * Template for a RETURN request. The card methods copy it and overwrite only the first
	 * Merchant_ID, Device_ID, Operator and Password; all other values, including the card fields,
	 * are sent as written. Amount and Type each appear twice, so an item(0) lookup on those tags
	 * would hit the Transaction_Info element first.
	 */
	private static final String CARD_TRANSACTION_WITH_RETURN_XML_INPUT = "<InfoNox_Interface><TransNox_API_Interface><CardRQ><Device_Info>"+
			"<Merchant_ID>test merchant</Merchant_ID><Device_ID>test device</Device_ID><Operator>op id</Operator>"+
			"<Password>*******</Password></Device_Info><Transaction_Info><Service_Code>CREDIT</Service_Code>"+
			"<SubServiceCode>AUTH</SubServiceCode><Type>RETURN</Type><Requested_Amount>240</Requested_Amount>"+
			"<Amount>240</Amount><Time_Stamp>01/19/2009 01:08:27</Time_Stamp><Transaction_ID>12345</Transaction_ID>"+
			"<Currency_Code>USD</Currency_Code><Country_Code>USA</Country_Code></Transaction_Info><Card_Info>"+
			"<Type>V</Type><Number>111111111111 1111</Number><PIN></PIN><KSN></KSN><ConfirmPIN></ConfirmPIN>"+ 
			"<ConfirmKSN></ConfirmKSN><ExpirationDate>201010</ExpirationDate>"+
			"<CVV2_Availability>NOT_PROVIDED</CVV2_Availability><CVV2></CVV2><Track1></Track1><Track2></Track2>"+
			"<Billing_Address><StreetAddress></StreetAddress><Address2></Address2><City></City>"+
			"<State></State><NumericStateCode></NumericStateCode><ZipCode></ZipCode><Phone></Phone>"+
			"<WorkPhone></WorkPhone><Fax></Fax></Billing_Address><Amount></Amount><Entry_Mode>MANUAL</Entry_Mode>"+
			"<Cardholder>PRESENT</Cardholder><Promo_Message></Promo_Message></Card_Info></CardRQ></TransNox_API_Interface></InfoNox_Interface>";

	/**
	 * Template for a SETTLE request whose card number and CVV2 sit under Encrypted_Card_Data. Each
	 * tag the Party/Payment overload edits appears once, so item(0) is the only match.
	 */
	private static final String CARD_TRANSACTION_XML_INPUT = "<InfoNox_Interface>"+
				"<TransNox_API_Interface>"+
				"<CardRQ><Device_Info><Merchant_ID>test merchant</Merchant_ID>"+
				"<Device_ID>test device</Device_ID><Operator>test op</Operator>"+
				"<Password>*****</Password></Device_Info><Transaction_Info>"+
				"<Service_Code>CREDIT</Service_Code><SubServiceCode>AUTH</SubServiceCode>"+
				"<Type>SETTLE</Type><Amount>2000</Amount>"+          
				"<Time_Stamp>09/15/2011 11:11:11</Time_Stamp>"+
				"<Currency_Code>USD</Currency_Code>"+
				"<Country_Code>US</Country_Code></Transaction_Info>"+
				"<Card_Info>"+
				"<Encrypted_Card_Data>"+
				"<Encryption_Type>TDES</Encryption_Type>"+
				"<Number>112233123123</Number>"+
				"<CVV2>46</CVV2>"+
				"</Encrypted_Card_Data>"+
				"<Billing_Address>"+
				"<StreetAddress>1234</StreetAddress>"+
				"<Address2>test address</Address2>"+
				"<City>San Jose</City>"+
				"<State>CA</State>"+
				"<ZipCode>12345</ZipCode>"+
				"<Country>US</Country></Billing_Address>"+
				"<Entry_Mode>SWIPE</Entry_Mode>"+
				"<Cardholder>PRESENT</Cardholder>"+
				"</Card_Info></CardRQ></TransNox_API_Interface></InfoNox_Interface>";;

	    /**
	     * Passes nulls, so getTransactionKey fails its credential check, makes no network call and
	     * returns "", which is printed twice around two timestamps.
	     */
	    public static void main(String[] args) throws Exception {  
	        String transactionKey = getTransactionKey(null,null,null);
	        System.out.println("transactionkey :: " + transactionKey);
	        System.out.println(new Date());            
	        System.out.println(new Date());
		      

	        System.out.println("transactionkey :: " + transactionKey);
	    }
	    
		/**
		 * Returns "" without any request if any argument is null or blank after trimming;
		 * otherwise returns the text of the first transactionKey element in the reply.
		 */
		public static String getTransactionKey(String merchantId,String merchantUserName,String merchantPassword){
			System.out.println("WS to get transaction key");
			String transactionKey = "";
			try {
				// A credential of only spaces counts as missing, e.g. "  " trims to "" and skips
				// the request.
				if(merchantId!=null && merchantUserName!=null && merchantPassword!=null &&
					!merchantId.trim().equals("") && !merchantUserName.trim().equals("") && !merchantPassword.trim().equals("")){
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost generateKey = new HttpPost("https://gateway.transit-pass.com/servlets/TransNox_API_Server");
					// Each credential is escaped before concatenation, so a value such as a<b is
					// sent as a&lt;b inside its element.
					StringEntity payload = new StringEntity("<GenerateKey><mid>" + escapeXml(merchantId) + "</mid><userID>" + escapeXml(merchantUserName) + "</userID><password>" + escapeXml(merchantPassword) + "</password></GenerateKey>");
					payload.setContentType("text/xml");
					generateKey.setEntity(payload);
					HttpResponse response = httpClient.execute(generateKey);
					HttpEntity entity = response.getEntity();
					Document doc = null;
					if (null != entity) {
						InputStream is = null;
						is =  entity.getContent();
						String xml = convertStreamToString(is);
						System.out.println("RESPONSE received");
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = factory.newDocumentBuilder();
						InputSource inputSource = new InputSource();
						inputSource.setCharacterStream(new StringReader(xml));
						doc = builder.parse(inputSource);
						NodeList nList = doc.getElementsByTagName("transactionKey");
						// If the reply has no transactionKey element, item(0) is null and the
						// resulting NullPointerException is caught below, so the method returns
						// "".
						transactionKey  = nList.item(0).getTextContent();
						// convertStreamToString has already closed this stream in its finally
						// block.
						is.close();
						// The status check only decides whether the success line is printed; the
						// key parsed above is returned either way.
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && transactionKey != null) {
							System.out.println("RESPONSE: Received transaction key");
						} 
						
					}
	
				}
			} catch (Exception e) {
				// Any failure in building, sending or parsing ends here and the method returns
				// whatever transactionKey held at that point, normally "".
				e.printStackTrace();
			}
			
			return transactionKey;
		}
		// Escape credentials so they cannot alter the request XML
		private static String escapeXml(String value) {
			// The ampersand is replaced first so the entities added by the later replacements are
			// not escaped again; for example, a&"b becomes a&amp;&quot;b.
			return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
					.replace("\"", "&quot;").replace("'", "&apos;");
		}
		/**
		 * Reads the whole stream line by line with the platform default charset. Every line, the
		 * last included, is followed by "\n", so CRLF replies come back with LF endings. The
		 * stream is closed here whether or not reading fails.
		 */
		private static String convertStreamToString(InputStream inputStream) {
			BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder responseContent = new StringBuilder();
			String line = null;
			try {
				while ((line = bReader.readLine()) != null) {
					responseContent.append(line + "\n");
				}
			} catch (IOException e) {
				// On a read error the text collected so far is still returned.
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	
			return responseContent.toString();
		}
	
		/**
		 * Sends the SETTLE template with the given device fields; the card, amount and address
		 * values stay as in the template.
		 */
		public static String cardTransactionWithEncrptedData(String merchantId,String device,String operator,String password){
			System.out.println("cardTransactionWithEncrptedData");
			String output = "";
			try {
				// Only merchantId, operator and password are checked; device is not.
				if(merchantId!=null && operator!=null && password!=null &&
					!merchantId.trim().equals("") && !operator.trim().equals("") && !password.trim().equals("")){
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost generateKey = new HttpPost("https://gateway.transit-pass.com/servlets/TransNox_API_Server");
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(CARD_TRANSACTION_XML_INPUT));
					Document doc = db.parse(is);
					
					 
					doc.getElementsByTagName("Merchant_ID").item(0).setTextContent(merchantId);
					// Under the DOM rules, setting null text content removes the element's
					// children, so a null device leaves Device_ID empty.
					doc.getElementsByTagName("Device_ID").item(0).setTextContent(device);
					doc.getElementsByTagName("Operator").item(0).setTextContent(operator);
					doc.getElementsByTagName("Password").item(0).setTextContent(password);
					// Use a Transformer for output
				     TransformerFactory tFactory = TransformerFactory.newInstance();
				     // A Transformer created with no stylesheet copies the edited tree unchanged
				     // into the StringWriter, producing the request text.
				     Transformer transformer = tFactory.newTransformer();
				     DOMSource source = new DOMSource(doc);
				     StringWriter sw = new StringWriter();
				     StreamResult result = new StreamResult(sw);
				     transformer.transform(source, result);
					
					// The serialized document is sent as the body; text set through setTextContent
					// is escaped by the serializer, unlike the string concatenation in
					// getTransactionKey.
					StringEntity payload = new StringEntity(sw.toString());
					
					payload.setContentType("text/xml");
					generateKey.setEntity(payload);
					HttpResponse response = httpClient.execute(generateKey);
					HttpEntity entity = response.getEntity();
					
					if (null != entity) {
						InputStream is1 = null;
						is1 =  entity.getContent();
						String xml = convertStreamToString(is1);
						System.out.println("RESPONSE: " + xml);
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = factory.newDocumentBuilder();
						InputSource inputSource = new InputSource();
						inputSource.setCharacterStream(new StringReader(xml));
						
					}
	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return output;
		}
		/**
		 * Same flow as the String overload of cardTransactionWithEncrptedData, but based on the
		 * RETURN template, so the request carries Type RETURN and the template's card details.
		 */
		public static String cardTransactionWithReturn(String merchantId,String device,String operator,String password){
			System.out.println("cardTransactionWithReturn");
			String output = "";
			try {
				if(merchantId!=null && operator!=null && password!=null &&
					!merchantId.trim().equals("") && !operator.trim().equals("") && !password.trim().equals("")){
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost generateKey = new HttpPost("https://gateway.transit-pass.com/servlets/TransNox_API_Server");
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(CARD_TRANSACTION_WITH_RETURN_XML_INPUT));
					Document doc = db.parse(is);
					
					 
					doc.getElementsByTagName("Merchant_ID").item(0).setTextContent(merchantId);
					doc.getElementsByTagName("Device_ID").item(0).setTextContent(device);
					doc.getElementsByTagName("Operator").item(0).setTextContent(operator);
					doc.getElementsByTagName("Password").item(0).setTextContent(password);
					doc.getElementsByTagName("Password").item(0).setTextContent(password);
					// Use a Transformer for output
				     TransformerFactory tFactory = TransformerFactory.newInstance();
				     Transformer transformer = tFactory.newTransformer();
				     DOMSource source = new DOMSource(doc);
				     StringWriter sw = new StringWriter();
				     StreamResult result = new StreamResult(sw);
				     transformer.transform(source, result);
					
					StringEntity payload = new StringEntity(sw.toString());
					
					payload.setContentType("text/xml");
					generateKey.setEntity(payload);
					HttpResponse response = httpClient.execute(generateKey);
					HttpEntity entity = response.getEntity();
					
					if (null != entity) {
						InputStream is1 = null;
						is1 =  entity.getContent();
						String xml = convertStreamToString(is1);
						System.out.println("RESPONSE: " + xml);
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = factory.newDocumentBuilder();
						InputSource inputSource = new InputSource();
						inputSource.setCharacterStream(new StringReader(xml));
						
					}
	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return output;
		}
		/**
		 * Fills the SETTLE template from a party's account details and a payment. The card number
		 * is encrypted with a key built from the party's stored transaction key, the CVV goes
		 * through incryptCvvNumber, and the timestamp and amount are set in plain text. A null
		 * party or payment skips the request and returns "".
		 */
		public static String cardTransactionWithEncrptedData(Party party,Payment payment){
			System.out.println("cardTransactionWithEncrptedData");
			String output = "";
			try {
				if(party!=null && payment != null){
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost generateKey = new HttpPost("https://gateway.transit-pass.com/servlets/TransNox_API_Server");
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(CARD_TRANSACTION_XML_INPUT));
					// The key must be read before any TripleDES.encrypt call below; a missing
					// account-details object or transaction key raises an exception that the catch
					// block reports.
					SecretKey key = TripleDES.readKey(party.getAccountDetails().getTransactionKey());
					// The encrypted merchant account ID is only printed; the document receives the
					// plain value further down.
					System.out.println("TripleDES getMerchantAccountID:"+TripleDES.encrypt(key,party.getAccountDetails().getMerchantAccountID()));

					Document doc = db.parse(is);
					System.out.println("TripleDES getMerchantDeviceID:"+TripleDES.encrypt(key,party.getAccountDetails().getMerchantDeviceID()));
					doc.getElementsByTagName("Merchant_ID").item(0).setTextContent(party.getAccountDetails().getMerchantAccountID());
					
					doc.getElementsByTagName("Device_ID").item(0).setTextContent(party.getAccountDetails().getMerchantDeviceID());
					doc.getElementsByTagName("Operator").item(0).setTextContent(party.getAccountDetails().getMerchantUsername());
					doc.getElementsByTagName("Password").item(0).setTextContent(party.getAccountDetails().getMerchantPassword());
					
					// getElementsByTagName returns a list rather than null, so the getLength check
					// is the one that matters; it skips a tag that is absent from the template.
					if(doc.getElementsByTagName("Number") != null && doc.getElementsByTagName("Number").getLength() > 0){
						// Only the card number is replaced by TripleDES output; the merchant and
						// device fields keep their plain values.
						doc.getElementsByTagName("Number").item(0).setTextContent(TripleDES.encrypt(key,payment.getCardNumber()));
					}
					if(doc.getElementsByTagName("CVV2") != null && doc.getElementsByTagName("CVV2").getLength() > 0){
						// The CVV is not TripleDES-encrypted; it is replaced by the prefixed form
						// from incryptCvvNumber, or by "" when it is null or out of range.
						doc.getElementsByTagName("CVV2").item(0).setTextContent(incryptCvvNumber(payment.getCardCVVNumber()));
					}
					if(doc.getElementsByTagName("Time_Stamp") != null && doc.getElementsByTagName("Time_Stamp").getLength() > 0){
						// No time zone is set on the formatter, so the timestamp uses the JVM
						// default zone, in the same MM/dd/yyyy HH:mm:ss shape as the template's
						// 09/15/2011 11:11:11.
						SimpleDateFormat dateFormatGmt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						Date date = new Date();
						System.out.println(dateFormatGmt.format(date));
						doc.getElementsByTagName("Time_Stamp").item(0).setTextContent(dateFormatGmt.format(date));
						System.out.println("TripleDES Time_Stamp:"+TripleDES.encrypt(key,dateFormatGmt.format(date).toString()));
						}
					if(doc.getElementsByTagName("Amount") != null && doc.getElementsByTagName("Amount").getLength() > 0){
					   // The amount is written with its own toString; a null amount due throws
					   // here and the request is not sent.
					   doc.getElementsByTagName("Amount").item(0).setTextContent(payment.getAmountDue().toString());
					   System.out.println("TripleDES Amount:"+TripleDES.encrypt(key,payment.getAmountDue().toString()));
					}
					// Use a Transformer for output
				     TransformerFactory tFactory = TransformerFactory.newInstance();
				     Transformer transformer = tFactory.newTransformer();
				     DOMSource source = new DOMSource(doc);
				     StringWriter sw = new StringWriter();
				     StreamResult result = new StreamResult(sw);
				     transformer.transform(source, result);
					
					StringEntity payload = new StringEntity(sw.toString());
					
					payload.setContentType("text/xml");
					generateKey.setEntity(payload);
					HttpResponse response = httpClient.execute(generateKey);
					HttpEntity entity = response.getEntity();
					
					if (null != entity) {
						InputStream is1 = null;
						is1 =  entity.getContent();
						String xml = convertStreamToString(is1);
						System.out.println("RESPONSE: " + xml);
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = factory.newDocumentBuilder();
						InputSource inputSource = new InputSource();
						inputSource.setCharacterStream(new StringReader(xml));
						
					}
	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return output;
		}
		// Prefixes the CVV with a length marker and random digits
		private static String incryptCvvNumber(Integer cardCVVNumber){
			System.out.println("cardCVVNumber provided :"+ (cardCVVNumber != null));
			String cvv = "";
			if(cardCVVNumber!= null){
				if(cardCVVNumber < 1000 && cardCVVNumber >= 0){
					Integer value = Commons.randInt(100, 999);
					// The %03d padding keeps short CVVs at three digits, so 7 becomes "007" and
					// the leading "3" still matches the digit count.
					cvv="3"+value+""+String.format("%03d", cardCVVNumber);
				}else if(cardCVVNumber < 10000 && cardCVVNumber > 999){
					Integer value = Commons.randInt(10, 99);
					cvv = "4"+value+""+cardCVVNumber;
				}
			} 
			System.out.println("cardCVVNumber length :"+ cvv.length());
			return cvv;
		}
		static String convertToHex(String data) {
		    
		    // Hex-encodes the string's bytes in the platform default charset, two lowercase hex
		    // digits per byte; for example, "AB" becomes "4142".
		    return Hex.encodeHexString(data.getBytes());
		}
}
