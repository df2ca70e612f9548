/*
 * Builds parties, contacts and documents in memory, calls one SendEmailService method and reads
 * the result back from a GreenMail server that is started once for the class. take() waits for a
 * single mail, checks its recipient, sender and subject, purges the mailboxes and returns the
 * first body part. Each send must therefore be followed by exactly one take() before the next
 * send. purge() clears the mail and SMS stores before each test. The loops index arrays of
 * expected subjects and prefixes by position, so those arrays must keep the order of BRANDS.
 */
package com.brataro.fieldomobify.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.InvoiceDetail;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.service.SendEmailService;
import com.brataro.fieldomobify.stubs.SmsGatewayStub;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Jobs 44-45: every mail of SendEmailService goes through commons/SendEmail to a GreenMail SMTP
 * server on 127.0.0.1:3025 (the setting in application.properties), rendered from the WEB-INF/ftl
 * templates, with its sender, subject and template picked by the domain (fieldo, pesto) and the
 * industry type; an invalid address takes each method's error path; both sendSmsDetails forms
 * reach the SMS gateway stand-in with the number and the text.
 */
public class SendEmailServiceTest extends ContextTestBase {

	/** Domain, industry type and the brand that its mails carry: one row for each branch. */
	private static final Object[][] BRANDS = { { "fieldo", null, "Fieldomobify" }, { "fieldo", 4, "Konfirm" },
			{ "fieldo", 3, "PocketFSA" }, { "pesto", null, "PestoField" } };
	/**
	 * The two domains, for the methods whose output depends only on the domain.
	 */
	private static final String[] DOMAINS = { "fieldo", "pesto" };
	/**
	 * Has spaces and no at-sign, so it cannot be parsed as a mail address.
	 */
	private static final String BAD = "not an address";

	private static GreenMail greenMail;
	private static SmsGatewayStub sms;

	@Autowired
	SendEmailService sendEmailService;

	@BeforeClass
	public static void startServers() throws Exception {
		greenMail = new GreenMail(ServerSetupTest.SMTP);
		greenMail.start();
		// start() returns the stub itself, so the field holds the running gateway.
		sms = new SmsGatewayStub(SmsGatewayStub.PORT).start();
	}

	@AfterClass
	public static void stopServers() {
		greenMail.stop();
		sms.stop();
	}

	@Before
	public void purge() throws Exception {
		greenMail.purgeEmailFromAllMailboxes();
		sms.getReceived().clear();
	}

	/**
	 * Domain and industry type arrive as Object from the BRANDS rows and are cast; a null industry
	 * type stays null, which the rows pair with the domain's first brand.
	 */
	private static Party party(Object domain, Object industryType) {
		Party party = new Party();
		party.setDomainName((String) domain);
		party.setPartyName("Acme " + RUN);
		party.setCode("C" + RUN);
		party.setPhoneNo("5550100");
		party.setCreateDate(new Date());
		AccountDetails account = new AccountDetails();
		account.setIndustryType((Integer) industryType);
		// The subscription key and site url carry RUN because they reappear in verification links
		// and in the internal mails.
		account.setSubScriptionKey("KEY" + RUN);
		account.setSiteUrl("site" + RUN);
		party.setAccountDetails(account);
		return party;
	}

	/**
	 * Username and email are the same address; the names and password carry RUN so the bodies can
	 * be matched.
	 */
	private static PartyContact contact(Party party, String email) {
		PartyContact contact = new PartyContact();
		contact.setParty(party);
		contact.setFirstName("Ann" + RUN);
		contact.setLastName("Lee");
		contact.setUsername(email);
		contact.setEmailId(email);
		contact.setPassword("pw" + RUN);
		contact.setMobileNo("9876543210");
		contact.setCity("Pune");
		return contact;
	}

	private static String sender(Object domain) {
		// Any domain other than "fieldo" maps to the second sender.
		return "fieldo".equals(domain) ? "noreply@example.com" : "noreply-pesto@example.com";
	}

	/** The one mail received since the last call: its recipient, sender and subject; its body is returned. */
	private static String take(String to, String from, String subject) throws Exception {
		// Waits up to five seconds; the length check then fails if a send produced no mail or more
		// than one.
		greenMail.waitForIncomingEmail(5000, 1);
		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(1, messages.length);
		MimeMessage message = messages[0];
		assertEquals(to, message.getAllRecipients()[0].toString());
		assertEquals(from, message.getFrom()[0].toString());
		assertEquals(subject, message.getSubject());
		// Purging here lets the next take() in the same loop start again from zero.
		greenMail.purgeEmailFromAllMailboxes();
		// The rendered template text is in the first part of the multipart content.
		return ((Multipart) message.getContent()).getBodyPart(0).getContent().toString();
	}

	private static void assertContains(String body, String... parts) {
		for (String part : parts) {
			assertTrue(part + " missing in " + body, body.contains(part));
		}
	}

	private static Service service() {
		Service service = new Service();
		service.setName("Spray" + RUN);
		return service;
	}

	private static Material material() {
		Material material = new Material();
		material.setName("Gel" + RUN);
		return material;
	}

	/**
	 * One service line taxed at 18 percent and one material line; 100 + 23.45 = 123.45 is the
	 * total that the body shows after the currency.
	 */
	private static Estimate estimate(Party party, String to) {
		Estimate estimate = new Estimate();
		estimate.setEstimateNumber("E" + RUN);
		estimate.setJobName("Job" + RUN);
		estimate.setJobNumber("J" + RUN);
		estimate.setCreateDate(new Date());
		estimate.setPartyContact(contact(party, to));
		estimate.setSubTotal(100.0);
		estimate.setTaxAmount(23.45);
		estimate.setTotal(123.45);
		EstimateDetail line = new EstimateDetail();
		line.setService(service());
		line.setPrice(60.0);
		line.setQty(1.0);
		line.setAmount(60.0);
		line.setTaxPercentage(18.0);
		EstimateDetail item = new EstimateDetail();
		item.setMaterial(material());
		item.setPrice(40.0);
		item.setQty(1.0);
		item.setAmount(40.0);
		estimate.setEstimateDetailArray(Arrays.asList(line, item));
		return estimate;
	}

	/**
	 * Same shape as the estimate; the amounts paid and due are passed to the send call separately.
	 */
	private static Invoice invoice(Party party, String to) {
		Invoice invoice = new Invoice();
		invoice.setJobName("Job" + RUN);
		invoice.setJobNumber("J" + RUN);
		invoice.setCreateDate(new Date());
		invoice.setPartyContact(contact(party, to));
		invoice.setSubTotal(100.0);
		invoice.setTaxAmount(23.45);
		invoice.setTotalAmount(123.45);
		InvoiceDetail line = new InvoiceDetail();
		line.setService(service());
		line.setPrice(60.0);
		line.setQty(1.0);
		line.setAmount(60.0);
		InvoiceDetail item = new InvoiceDetail();
		item.setMaterial(material());
		item.setPrice(40.0);
		item.setQty(1.0);
		item.setAmount(40.0);
		invoice.setInvoiceDetailArray(Arrays.asList(line, item));
		return invoice;
	}

	private static WorkOrder workOrder(Party party, String to) {
		WorkOrder wo = new WorkOrder();
		wo.setWorkOrderNumber("W" + RUN);
		wo.setJobName("Job" + RUN);
		wo.setJobNumber("J" + RUN);
		wo.setPartyContact(contact(party, to));
		return wo;
	}

	/** A user created by an admin whose company has a location. */
	private void sendNewUser(Party party, String to) {
		PartyContact admin = contact(party, "admin" + RUN + "@example.com");
		Location location = new Location();
		location.setArea("1 Main St " + RUN);
		// The location's area is added to the party, and the account-details body is checked for
		// it together with the phone number.
		party.getPartyLocationArray().add(location);
		sendEmailService.sendNewUserCreatedEmail(ROOT, contact(party, to), "ACC" + RUN, 1L, admin, party);
	}

	@Test
	public void employeeLoginDetails() throws Exception {
		for (String domain : DOMAINS) {
			String to = "staff" + RUN + "@example.com";
			sendEmailService.sendMailEmployeeLoginDetails(to, "<p>Login " + RUN + "</p>", ROOT, party(domain, null));
			// The HTML body reaches the mail unchanged, and both domains use the same subject.
			assertContains(take(to, sender(domain), "Quick Message"), "<p>Login " + RUN + "</p>");
		}
	}

	@Test
	public void welcomeMail() throws Exception {
		String[] subjects = { "WELCOME TO FIELDOMOBIFY!!!", "WELCOME TO KONFIRM!!!", "WELCOME TO PockectFSA!!!",
				"WELCOME TO PestoField!!!" };
		for (int i = 0; i < BRANDS.length; i++) {
			String to = "owner" + RUN + "@example.com";
			// The body must hold the brand, the admin name and a verification link that ends in
			// the subscription key.
			sendEmailService.sendWelcomeMailtoClient(ROOT, "unused", party(BRANDS[i][0], BRANDS[i][1]), "Admin" + RUN, to);
			assertContains(take(to, sender(BRANDS[i][0]), subjects[i]), "Welcome to " + BRANDS[i][2], "Admin" + RUN,
					"http://localhost:8080/fieldomobify/emailVerification/KEY" + RUN);
		}
	}

	@Test
	public void internalMails() throws Exception {
		String[] created = { "New Fieldomobify Account Created!", "New Kconfirm Account Created!",
				"New PocketFSA Account Created!", "New PestoField Account Created!" };
		String[] users = { "Fieldomobify", "Kconfirm", "PocketFSA", "PestoField" };
		for (int i = 0; i < BRANDS.length; i++) {
			// Internal mails go to one fixed team address for all four brands instead of to the
			// client.
			sendEmailService.sendInternalMail(party(BRANDS[i][0], BRANDS[i][1]), "Admin" + RUN, "owner@example.com", ROOT);
			assertContains(take("team@example.com", sender(BRANDS[i][0]), created[i]), "Client Name:Acme " + RUN,
					"Administrator Name:Admin" + RUN, "Administrator Email:owner@example.com",
					"/site" + RUN, "C" + RUN, "emailVerification/KEY" + RUN);
			// The user count, 7, is printed in the body as given.
			sendEmailService.sendInternalMailNumberOfUsers(ROOT, party(BRANDS[i][0], BRANDS[i][1]), 7);
			assertContains(take("team@example.com", sender(BRANDS[i][0]), users[i] + " Account Setting-Increased Number of Users!"),
					"Client Name:Acme " + RUN, "Account ID:C" + RUN, "Number of Users Count : 7");
		}
	}

	@Test
	public void forgotPasswordMails() throws Exception {
		for (Object[] brand : BRANDS) {
			String to = "user" + RUN + "@example.com";
			PartyContact contact = contact(party(brand[0], brand[1]), to);
			sendEmailService.sendForgotPasswordEmail(contact, to, ROOT);
			assertContains(take(to, sender(brand[0]), "FORGOT PASSWORD"), brand[2] + " password", "Ann" + RUN,
					"Username: " + to, "Password: pw" + RUN);
			// The unverified form shares the subject and adds a not-verified note and the
			// verification link.
			sendEmailService.sendForgotPasswordUnveriferedEmail(contact, to, ROOT);
			assertContains(take(to, sender(brand[0]), "FORGOT PASSWORD"), brand[2] + " password", "not verified",
					"Username: " + to, "Password: pw" + RUN, "emailVerification/KEY" + RUN);
		}
	}

	@Test
	public void customerSupportMail() throws Exception {
		String[] prefixes = { "Fieldomobify:", "Kconfirm:", "PocketFSA:", "PestoField:" };
		for (int i = 0; i < BRANDS.length; i++) {
			PartyContact contact = contact(party(BRANDS[i][0], BRANDS[i][1]), "user@example.com");
			sendEmailService.sendCustomerSupportEmail(ROOT, contact, "asker" + RUN + "@example.com", "Help " + RUN, "Broken " + RUN);
			// The subject is the brand prefix joined to the asker's subject with no space between
			// them.
			assertContains(take("support@example.com", sender(BRANDS[i][0]), prefixes[i] + "Help " + RUN),
					"Contact Form Email ID :asker" + RUN + "@example.com", "Company Name :Acme " + RUN,
					"Company ID: C" + RUN, "Broken " + RUN);
		}
	}

	@Test
	public void accountDetailsMails() throws Exception {
		String[] subjects = { "Fieldomobify Account Details", "Kconfirm Account Details", "PockectFSA Account Details",
				"PestoField Account Details" };
		for (int i = 0; i < BRANDS.length; i++) {
			String to = "new" + RUN + "@example.com";
			sendNewUser(party(BRANDS[i][0], BRANDS[i][1]), to);
			assertContains(take(to, sender(BRANDS[i][0]), subjects[i]), "Your " + BRANDS[i][2] + " account",
					"Account code: ACC" + RUN, "Username: " + to, "Password: pw" + RUN, "1 Main St " + RUN, "5550100");
			// This path puts the party code where the admin path put the account code passed in.
			sendEmailService.sendConfirmEmailToClient(ROOT, contact(party(BRANDS[i][0], BRANDS[i][1]), to));
			assertContains(take(to, sender(BRANDS[i][0]), subjects[i]), "Your " + BRANDS[i][2] + " account",
					"Account code: C" + RUN, "Acme " + RUN, "Username: " + to, "Password: pw" + RUN);
		}
	}

	@Test
	public void estimateAndInvoiceMails() throws Exception {
		for (String domain : DOMAINS) {
			String to = "customer" + RUN + "@example.com";
			Party party = party(domain, null);
			// The currency text passed in appears before the total in the body.
			sendEmailService.sendEstimateDetails(estimate(party, to), ROOT, to, "USD", party);
			assertContains(take(to, sender(domain), "Estimate Quotation"), "Estimate E" + RUN, "Job" + RUN, "Ann" + RUN,
					"Spray" + RUN, "18.0%", "Gel" + RUN, "USD 123.45");
			// The paid and due amounts are arguments, 20.0 and 123.45 - 20.0 = 103.45; the body
			// shows the paid amount as 20, without decimals.
			sendEmailService.sendInvoiceEmailToCustomer(invoice(party, to), ROOT, to, "USD", party, 20.0, 103.45);
			assertContains(take(to, sender(domain), "New Invoice Generated"), "Job" + RUN, "Ann" + RUN, "Spray" + RUN,
					"Gel" + RUN, "Total: USD 123.45", "Amount paid: USD 20", "Amount due: USD 103.45");
		}
	}

	@Test
	public void workOrderCompletionMail() throws Exception {
		String to = "office" + RUN + "@example.com";
		sendEmailService.sendEmailOnWorkOrderCompletion(workOrder(party("fieldo", null), to), "Completed", ROOT, to, "Staff" + RUN);
		// This mail comes from an internal sender rather than the domain sender, and it names the
		// staff member and the contact's full name.
		assertContains(take(to, "internal@example.com", "Work Order Completion Status"), "Completed By:  Staff" + RUN,
				"Customer Name: Ann" + RUN + " Lee", "Work Order ID: W" + RUN, "Job" + RUN, "Completed");
	}

	@Test
	public void contactUsMail() throws Exception {
		for (String domain : DOMAINS) {
			String from = "asker" + RUN + "@example.com";
			// The contact's address is the sender and a fixed helpdesk address the recipient; the
			// returned text reports success.
			String answer = sendEmailService.sendContactUsEmail("Help " + RUN, ROOT, "Broken " + RUN, party(domain, null),
					contact(party(domain, null), from));
			assertEquals(" Ticket is created ,will attend to it shortly", answer);
			assertContains(take("helpdesk@support.example", from, "FieldoMobify:Help " + RUN), "Ann" + RUN + " Lee",
					"Mobile No :</b>9876543210", "Broken " + RUN);
		}
	}

	/** An invalid recipient (or, for contact-us, sender) sends nothing and throws nothing. */
	@Test
	public void invalidAddressTakesErrorPath() throws Exception {
		Party party = party("fieldo", null);
		sendEmailService.sendMailEmployeeLoginDetails(BAD, "<p>x</p>", ROOT, party);
		sendEmailService.sendWelcomeMailtoClient(ROOT, "unused", party, "Admin", BAD);
		sendEmailService.sendForgotPasswordEmail(contact(party, BAD), BAD, ROOT);
		sendEmailService.sendForgotPasswordUnveriferedEmail(contact(party, BAD), BAD, ROOT);
		sendEmailService.sendEstimateDetails(estimate(party, BAD), ROOT, BAD, "USD", party);
		sendNewUser(party, BAD);
		sendEmailService.sendConfirmEmailToClient(ROOT, contact(party, BAD));
		sendEmailService.sendEmailOnWorkOrderCompletion(workOrder(party, BAD), "Completed", ROOT, BAD, "Staff");
		sendEmailService.sendInvoiceEmailToCustomer(invoice(party, BAD), ROOT, BAD, "USD", party, 0.0, 0.0);
		// Only the contact-us method reports the failure through its return value.
		assertEquals("mail not Send Successfully please check internet connection",
				sendEmailService.sendContactUsEmail("Help", ROOT, "x", party, contact(party, BAD)));
		// No mail reached the server, and none of the calls above threw, since an exception would
		// have failed the test.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void smsReachesGateway() throws Exception {
		// Industry types null and 5 both give the default brand; 4 and 3 each give their own.
		Object[][] cases = { { null, "FIELDOMOBIFY" }, { 5, "FIELDOMOBIFY" }, { 4, "KONFIRM" }, { 3, "PockectFSA" } };
		for (Object[] c : cases) {
			sendEmailService.sendSmsDetails("9876543210", contact(party("fieldo", c[0]), "user@example.com"), party("fieldo", c[0]));
		}
		sendEmailService.sendSmsDetails("9123456789", "Your visit is at 10:00 " + RUN, "token");
		List<SmsGatewayStub.Sms> received = sms.getReceived();
		// One message per credentials case, plus one from the free-text form.
		assertEquals(cases.length + 1, received.size());
		for (int i = 0; i < cases.length; i++) {
			// The credentials form puts 91 in front of the ten-digit number, while the free-text
			// form below keeps the number as given.
			assertEquals("919876543210", received.get(i).number);
			assertEquals("WELCOME TO " + cases[i][1] + "!    Your Login Credentials  Username :user@example.com Password :pw" + RUN,
					received.get(i).text);
		}
		assertEquals("9123456789", received.get(cases.length).number);
		assertEquals("Your visit is at 10:00 " + RUN, received.get(cases.length).text);
	}
}
