package com.brataro.fieldomobify.commons;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

/**
 * Mail settings from rootPath + "/WEB-INF/config/application.properties" (the same file that
 * DomainServer reads). getSession builds the SMTP session from mail.smtp.host and mail.smtp.port,
 * with authentication only when mail.username is set. The sender and recipient addresses are read
 * from the file loaded by the most recent getSession call, so getSession must run first.
 */
public class SendEmail {

	/**
	 * All callers share this. Whichever getSession call ran last decides what the getters return,
	 * and they return null before any call.
	 */
	private static Properties fileProperties = new Properties();

	/**
	 * A missing or unreadable file is only printed. The empty properties are still stored, so the
	 * defaults below apply and the getters return null.
	 */
	private static Properties getPropertiesFile(String path) {
		Properties properties = new Properties();
		try (InputStream input = new FileInputStream(path + "/WEB-INF/config/application.properties")) {
			properties.load(input);
		} catch (IOException e) {
			e.printStackTrace();
		}
		fileProperties = properties;
		return properties;
	}

	public static Session getSession(String rootPath) {
		Properties settings = getPropertiesFile(rootPath);
		Properties mailProperties = new Properties();
		mailProperties.put("mail.transport.protocol", "smtp");
		// Without settings, the session targets localhost on port 25.
		mailProperties.put("mail.smtp.host", settings.getProperty("mail.smtp.host", "localhost"));
		mailProperties.put("mail.smtp.port", settings.getProperty("mail.smtp.port", "25"));
		// This is passed on only when the key is present. Otherwise JavaMail's own default
		// applies.
		String starttls = settings.getProperty("mail.smtp.starttls.enable");
		if (starttls != null) {
			mailProperties.put("mail.smtp.starttls.enable", starttls);
		}
		final String username = settings.getProperty("mail.username");
		final String password = settings.getProperty("mail.password", "");
		// A blank user name turns authentication off. The password, empty when unset, is used only
		// together with a user name.
		if (username != null && !username.trim().isEmpty()) {
			mailProperties.put("mail.smtp.auth", "true");
			// getInstance builds a new session on every call rather than sharing one.
			return Session.getInstance(mailProperties, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(username, password);
				}
			});
		}
		return Session.getInstance(mailProperties);
	}

	/** Sender address for the "fieldo" domain. */
	public static String getFromName() {
		return fileProperties.getProperty("mail.fromName");
	}

	/** Sender address for the "pesto" domain. */
	public static String getFromNameFieldo() {
		return fileProperties.getProperty("mail.fromNameFieldo");
	}

	/** Sender address for internal status mails. */
	public static String getFromNameInternal() {
		return fileProperties.getProperty("mail.fromNameInternal");
	}

	/** Recipient list for internal notifications. */
	public static String toInternalMailId() {
		return fileProperties.getProperty("mail.toInternalMailId");
	}

	/** Recipient list for customer support requests. */
	public static String toCustomerSupport() {
		return fileProperties.getProperty("mail.toCustomerSupport");
	}
}
