package com.brataro.fieldomobify.commons;

import java.util.Collection;
import java.util.Locale;

import org.hibernate.validator.xml.ValidationConfigType;
import org.jasypt.util.text.BasicTextEncryptor;

/**
 * Encrypts and decrypts text with Jasypt under the password of the system property
 * encryption.password (by default the built-in one, which values stored before need), so both
 * directions must use the same value.
 */
public class EncrptionClass {

	

	public void setLocale(Locale locale) {
		
	}
	
	 /**
	  * Ignores the type and constraint arguments and only encrypts the source.
	  */
	 public String convert(String source, Class<? extends String> destinationType, Collection<ValidationConfigType> constraints) {
	        return hash(source);
	  }

	  /**
	   * Jasypt salts the output, so the same input gives different ciphertext each time; this is
	   * not a stable hash.
	   */
	  public String hash(String source) {
	      try {
	          if (source == null) {
	              return null;
	          }
	          BasicTextEncryptor encryptor = new BasicTextEncryptor();
	          encryptor.setPassword(System.getProperty("encryption.password", "ENCRYPTION_PASSWORD"));
	          String string = encryptor.encrypt(source);
	          return string;
	      } catch (Exception e) {
	          e.printStackTrace();
	          return null;
	      }
	  }

	/**
	 * On failure this returns the input unchanged, so a caller cannot tell a failure from a value
	 * that needed no decrypting.
	 */
	public String decrypt(String source){
		try {
	          if (source == null) {
	              return source;
	          }
	          BasicTextEncryptor encryptor = new BasicTextEncryptor();
	          encryptor.setPassword(System.getProperty("encryption.password", "ENCRYPTION_PASSWORD"));
	          String string = encryptor.decrypt(source);
	          return string;
	      } catch (Exception e) {
	          e.printStackTrace();
	          return source;
	      }
	
	}

}
