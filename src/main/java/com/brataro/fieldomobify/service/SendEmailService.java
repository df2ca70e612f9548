/*
 * Declares outgoing email and SMS notifications for login details, welcome and internal mail,
 * password resets, support requests, estimates, new users, work orders, invoices and contact-us
 * messages. Interface methods are implicitly abstract, so the explicit modifier does not change
 * the contract.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.WorkOrder;

public interface SendEmailService {
	abstract void sendMailEmployeeLoginDetails(String to, String userName, String password, Party party);

	abstract void sendWelcomeMailtoClient(String to, String code, Party party,String site,String password);
	abstract void sendInternalMail(Party parties, String body, String to, String code1);
	abstract void sendForgotPasswordEmail(PartyContact partyContact,String to,String site);

	abstract void sendCustomerSupportEmail(String name, PartyContact parties, String email, String code,String to);

	abstract void sendForgotPasswordUnveriferedEmail(PartyContact partyContact,String to,String site);

	abstract void sendEstimateDetails(Estimate estimate,String to,String body,String status,Party party);

	abstract void sendNewUserCreatedEmail(String to,PartyContact partyContact,String status,Long id,PartyContact partyContact1,Party party);

	abstract void sendConfirmEmailToClient(String to,PartyContact partyContact);

	/**
	 * The recipient parameter here is an Integer rather than an address String.
	 */
	abstract void sendInternalMailNumberOfUsers(String message, Party party, Integer to);

	abstract void sendEmailOnWorkOrderCompletion(WorkOrder workOrderTicket, String to, String body,String status,String to_name);

	/**
	 * Takes the invoice total and payments as boxed Doubles next to the invoice itself.
	 */
	abstract void sendInvoiceEmailToCustomer(Invoice invoice, String to, String body,String status,Party party,Double total,Double payments);

	/**
	 * Overloaded by parameter types: the three-String form and the status, PartyContact, Party
	 * form below are both named sendSmsDetails.
	 */
	abstract void sendSmsDetails(String phoneNumber,String msg,String message);

	abstract void sendSmsDetails(String status,PartyContact to_phnNumber,Party party);

	/**
	 * It is the only method in this interface that returns a value, which is a String.
	 */
	String sendContactUsEmail(String name, String key,String email,Party party,PartyContact partyContact);

}
