/*
 * Builds and sends the application's outgoing mail and SMS messages: welcome and account-detail
 * mails, password reminders, internal notices to a staff mailbox, support and contact messages,
 * estimate and invoice mails, and two SMS requests to HTTP gateways. Every mail method takes the
 * same path: it gets a JavaMail session from SendEmail.getSession(rootPath), builds a MimeMessage,
 * sets sender, recipients and subject, fills one HTML or text body part and passes the message to
 * Transport.send. Most mail methods pick the sender from the party's domain name, and many also
 * pick the subject and a FreeMarker template from the account's industry type. Templates are read
 * from rootPath plus /WEB-INF/ftl, so rootPath must be the webapp's real root directory.
 * Exceptions raised inside the try blocks are caught and printed, and only sendContactUsEmail
 * reports the outcome to its caller.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.Constants;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.commons.DomainServer;
import com.brataro.fieldomobify.commons.SendEmail;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.InvoiceDetail;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.service.SendEmailService;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implements SendEmailService. The injected servlet context is the only state the class holds.
 * Each call builds its own session, message and template configuration, so calls do not share
 * mutable data.
 */
public class SendEmailServiceImpl implements SendEmailService{

    /** The webapp's context: sendSmsDetails takes no rootPath, so it finds the settings file through it. */
    @Autowired
    private ServletContext servletContext;

    /**
     * Sends msgBody, which the caller has already rendered as HTML, to emailId under a fixed
     * subject. The sender depends on party.getDomainName(), compared case-insensitively: the first
     * domain tested uses SendEmail.getFromName() and the second uses getFromNameFieldo(). Any
     * other domain matches neither branch, so no From header is set here.
     */
    @Override
    public void sendMailEmployeeLoginDetails(String emailId, String msgBody,String rootPath,Party party) {
        String toMail =emailId;
        // getSession is called outside the try block, so an exception thrown while building the
        // session reaches the caller instead of being printed.
        Session session = SendEmail.getSession(rootPath);
        try {
            MimeMessage message = new MimeMessage(session);
            // InternetAddress.parse accepts a comma-separated list, so emailId may name several
            // recipients. A malformed address throws AddressException, which the catch below
            // prints.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
            message.setSubject("Quick Message");
            Multipart multiPart = new MimeMultipart();
            MimeBodyPart textPart = new MimeBodyPart();
            if (party.getDomainName().equalsIgnoreCase("fieldo")) {
          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
          }else if (party.getDomainName().equalsIgnoreCase("pesto")) {
          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
          }
            // The body is marked text/html, so a mail client renders markup in msgBody instead of
            // showing it as text.
            textPart.setContent(msgBody, "text/html");
            multiPart.addBodyPart(textPart);
            message.setContent(multiPart);
            // Transport.send connects with the session's settings, sends the message and closes
            // the connection. SMTP failures surface as MessagingException and end in the catch.
            Transport.send(message);
            System.out.println("User Created Email Send successfully....");
        } catch (Exception ex) {
            // Only the exception's string form is printed, and the method returns normally whether
            // or not the send succeeded.
            System.out.println(ex);
        }
    }

    /**
     * Renders a welcome template and sends it to toMail. The domain name decides the sender, the
     * site domain and which set of subjects and templates applies. Under the first domain the
     * account's industry type then picks among them. The model carries userName, the account's
     * subscription key and the site domain.
     */
    @Override
    public void sendWelcomeMailtoClient(String rootPath,String fromName,Party party,String userName,String toMail) {
        Session session = SendEmail.getSession(rootPath);
        try {
            MimeMessage message = new MimeMessage(session);
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
            Multipart multiPart = new MimeMultipart();
            MimeBodyPart messageBodyPart=new MimeBodyPart();
            MimeBodyPart textPart = new MimeBodyPart();
            MimeBodyPart htmlPart = new MimeBodyPart();

            // A new FreeMarker Configuration is built on every call and reads templates from
            // rootPath/WEB-INF/ftl. If a named template file is absent, getTemplate throws an
            // IOException that ends in the catch.
            Configuration cfg = new Configuration();
            cfg.setDirectoryForTemplateLoading(new File(rootPath+"/WEB-INF/ftl"));
            Template t=null;
            String siteDomain=null;
            // Under the first domain the site domain comes from
            // DomainServer.getDomainName(rootPath). Under the second domain it comes from
            // getDomainNamePesto(rootPath). Both are read from settings under the same root.
            if (party.getDomainName().equalsIgnoreCase("fieldo")) {
          	  siteDomain=DomainServer.getDomainName(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
          	  // A null industry type skips every numeric test and falls to the else branch, which
          	  // uses the default subject and template.
          	  if( party.getAccountDetails().getIndustryType()!=null )
          	   {
          		  // Industry types 1, 2 and 5 share the default subject and template. This if
          		  // stands apart from the chain below, but a value cannot match both, so at most
          		  // one assignment runs. Example: type 3 fails this test and the test for 4, then
          		  // matches the else-if.
          		  if((party.getAccountDetails().getIndustryType().intValue()==1 || party.getAccountDetails().getIndustryType().intValue()==2 || party.getAccountDetails().getIndustryType().intValue()==5) && party.getAccountDetails().getIndustryType()!=null)
          	         {
          	           message.setSubject("WELCOME TO FIELDOMOBIFY!!!");
          	   	       t=cfg.getTemplate("welcome-to-fieldomobify-html-mail-template.ftl");
          	          }
          	        
          	           // Types 4 and 3 each get their own subject and template. Any other non-null
          	           // value matches none of the three tests.
          	           if(party.getAccountDetails().getIndustryType().intValue()==4 && party.getAccountDetails().getIndustryType()!=null)
          	           {
          	             message.setSubject("WELCOME TO KONFIRM!!!");
          	    		 t=cfg.getTemplate("welcome-to-konfirm-html-mail-template.ftl");
          	            }
          	           else if(party.getAccountDetails().getIndustryType().intValue()==3 && party.getAccountDetails().getIndustryType()!=null)
          	           {
          		         message.setSubject("WELCOME TO PockectFSA!!!");
                         t=cfg.getTemplate("welcome-to-pocketFSA-html-mail-template.ftl");
          	           }
          	    }
          	    else
          	    {
          	    	 message.setSubject("WELCOME TO FIELDOMOBIFY!!!");
          	   	     t=cfg.getTemplate("welcome-to-fieldomobify-html-mail-template.ftl");
          	   }
            }
            else if (party.getDomainName().equalsIgnoreCase("pesto")) {
          	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
          	  message.setSubject("WELCOME TO PestoField!!!");
          	  t=cfg.getTemplate("welcome-to-pestoField-html-mail-template.ftl");
          	           
            }
            // Model keys must match the variable names used in the template. FreeMarker treats a
            // null value, such as a site domain that no branch set, the same as a missing key, and
            // referencing either makes process throw.
            Map<String, Object> model = new HashMap<String, Object>();
            model.put("adminContactName", userName);
            model.put("subScriptionKey", party.getAccountDetails().getSubScriptionKey());
            model.put("domain", siteDomain);
            StringWriter html = new StringWriter();
            // process writes the rendered HTML into the StringWriter. Its contents then become the
            // only text/html part of the message.
            t.process(model, html);
            htmlPart.setContent(html.toString(), "text/html");
            multiPart.addBodyPart(htmlPart);
            message.setContent(multiPart);
            Transport.send(message);
            System.out.println("Welcome Send Successfully.............");
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }
    
    /**
     * Tells the internal mailbox from SendEmail.toInternalMailId() that an account was created.
     * The HTML body is built by hand, with no template, and lists the client name, administrator
     * name, email and phone, site path, account code and verification link. Sender and subject
     * follow the same domain and industry-type tests as the welcome mail.
     */
    @Override
    public void sendInternalMail(Party party,String userName,String emailId,String rootPath)
    {
    	  String siteDomain=null;
          Session session = SendEmail.getSession(rootPath);
          try {
              MimeMessage message = new MimeMessage(session);
              // addRecipients appends to the TO list, which on a new message is the same as
              // setting it. The internal address string may list several addresses separated by
              // commas.
              message.addRecipients(Message.RecipientType.TO, InternetAddress.parse(SendEmail.toInternalMailId()));
              if (party.getDomainName().equalsIgnoreCase("fieldo")) {
            	  siteDomain=DomainServer.getDomainName(rootPath);
            	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
            	  if( party.getAccountDetails().getIndustryType()!=null )
            	   {
            		  // Uses the same tests as the welcome mail, but here only the subject
            		  // changes.
            		  if((party.getAccountDetails().getIndustryType().intValue()==1 || party.getAccountDetails().getIndustryType().intValue()==2 || party.getAccountDetails().getIndustryType().intValue()==5) && party.getAccountDetails().getIndustryType()!=null)
            	         {
            	           message.setSubject("New Fieldomobify Account Created!");
            	   	     }
            	        
            	           if(party.getAccountDetails().getIndustryType().intValue()==4 && party.getAccountDetails().getIndustryType()!=null)
            	           {
            	             message.setSubject("New Kconfirm Account Created!");
            	   		     
            	            }
            	           else if(party.getAccountDetails().getIndustryType().intValue()==3 && party.getAccountDetails().getIndustryType()!=null)
            	           {
            	             message.setSubject("New PocketFSA Account Created!");
            	            }
            	    }
            	    else
            	    {
            	    	 message.setSubject("New Fieldomobify Account Created!");
            	   }
              }
              else if (party.getDomainName().equalsIgnoreCase("pesto")) {
            	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
            	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
            	  message.setSubject("New PestoField Account Created!");
              }
              Multipart multiPart = new MimeMultipart();
              MimeBodyPart htmlPart = new MimeBodyPart();
              // The creation date is passed to DateConversions.convertTimeZone with "UTC" and
              // Constants.timeZone. The result is then formatted as abbreviated weekday,
              // abbreviated month, two-digit day, year, and 12-hour time with an AM/PM marker,
              // using the JVM's default locale for the names.
              String timeZone="UTC";
              SimpleDateFormat sdfAmerica = new SimpleDateFormat("E, MMM dd yyyy hh:mm a");
			  String temp = sdfAmerica.format(DateConversions.convertTimeZone(party.getCreateDate(),timeZone,Constants.timeZone));
			 
			   // Both links are siteDomain plus "/" plus a value from the account details. The
			   // site link uses the site URL. The verification link uses "emailVerification/" plus
			   // the subscription key. Example: a site domain d and key 42 give
			   // d/emailVerification/42.
			   String text ="<html><body><p>Hello,</p><br><p>This is to let you know that a new account was created"+temp+"</p><br>" + 
              		"<br>Client Name:"+party.getPartyName()+"<br>"+ "Administrator Name:"+userName +"<br>"+"Administrator Email:"+emailId+"<br>"+ "Administrator Phone Number:"+party.getPhoneNo()+"<br>" + "Site Name:"+siteDomain+"/"+party.getAccountDetails().getSiteUrl()+"<br>"+
              		"Account ID:" + "\t"+party.getCode()+"<br>" +"Verification Link :"+siteDomain+"/"+"emailVerification/"+party.getAccountDetails().getSubScriptionKey()+"<br>" +"<br>"+"<br>"+"Thanks<br>"+"Field Software Team!"+"</body></html>";
              htmlPart.setContent(text, "text/html");
              multiPart.addBodyPart(htmlPart);
              message.setContent(multiPart);
              Transport.send(message);
              System.out.println("Internal Email send successfully......");
          } catch (Exception ex) {
              System.out.println(ex);
          }
    	
    }

	/**
	 * Sends a password reminder to toMail. The template is chosen by the same domain and
	 * industry-type tests as the welcome mail. The model holds the contact's first name, username,
	 * stored password and the site domain. The subject is fixed before any branch runs, so it
	 * stays set even when no industry branch matches.
	 */
	@Override
	public void sendForgotPasswordEmail(PartyContact partyContact,
			String toMail, String rootPath) {
		Session session = SendEmail.getSession(rootPath);
        try {
            MimeMessage message = new MimeMessage(session);
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
            message.setSubject("FORGOT PASSWORD");
            Multipart multiPart = new MimeMultipart();
            MimeBodyPart htmlPart = new MimeBodyPart();
            Configuration cfg = new Configuration();
            cfg.setDirectoryForTemplateLoading(new File(rootPath+"/WEB-INF/ftl"));
            Template t=null;
            String siteDomain=null;
            if (partyContact.getParty().getDomainName().equalsIgnoreCase("fieldo")) {
          	  siteDomain=DomainServer.getDomainName(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
          	  // Both the domain and the industry type are read through partyContact.getParty().
          	  // The contact must therefore carry its party, and the party must carry its account
          	  // details.
          	  if( partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	   {
          		  if((partyContact.getParty().getAccountDetails().getIndustryType().intValue()==1 || partyContact.getParty().getAccountDetails().getIndustryType().intValue()==2 || partyContact.getParty().getAccountDetails().getIndustryType().intValue()==5) && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	         {
          	          t=cfg.getTemplate("forgotpassword-html-mail-template.ftl");
          	         }
          	    
          	           if(partyContact.getParty().getAccountDetails().getIndustryType().intValue()==4 && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	           {
          	    		t=cfg.getTemplate("forgotpassword-html-mail-template-konfirm.ftl");
          	            }
          	           else if(partyContact.getParty().getAccountDetails().getIndustryType().intValue()==3 && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	           {
                        t=cfg.getTemplate("forgotpassword-html-mail-template-PocketFSA.ftl");
          	           }
          	    }
          	   else
          	   {
          		 t=cfg.getTemplate("forgotpassword-html-mail-template.ftl");
          		  
          	   }
            }
            else if (partyContact.getParty().getDomainName().equalsIgnoreCase("pesto")) {
          	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
          	  t=cfg.getTemplate("forgotpassword-html-mail-template-pesto.ftl");
            }
            Map<String, Object> model = new HashMap<String, Object>();
            model.put("to", partyContact.getFirstName());
            model.put("username", partyContact.getUsername());
            // The password is taken from the contact as it is stored, and the template decides how
            // it appears in the mail.
            model.put("password", partyContact.getPassword());
            model.put("domain", siteDomain);
            StringWriter html = new StringWriter();
            t.process(model, html);
            htmlPart.setContent(html.toString(), "text/html");
            multiPart.addBodyPart(htmlPart);
            message.setContent(multiPart);
            Transport.send(message);
            System.out.println("Forgot Password Email send successfully......");
        } catch (Exception ex) {
            System.out.println(ex);
        }
		
	}

	/**
	 * Forwards a support request as plain text to the address from SendEmail.toCustomerSupport().
	 * The subject is the caller's subject with a prefix chosen by domain and industry type. The
	 * body lists emailId, the company name and code, then description.
	 */
	@Override
	public void sendCustomerSupportEmail(String rootPath,PartyContact partyContact,String emailId,String subject , String description) 
	{
		  Session session = SendEmail.getSession(rootPath);
	        try {
	            MimeMessage message = new MimeMessage(session);
	            
	            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(SendEmail.toCustomerSupport()));
	            
	            Multipart multiPart = new MimeMultipart();
	            MimeBodyPart textPart = new MimeBodyPart();
	            String siteDomain=null;
	            if (partyContact.getParty().getDomainName().equalsIgnoreCase("fieldo")) 
	        	  {
	        	 siteDomain=DomainServer.getDomainName(rootPath);
	          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
	          	  if( partyContact.getParty().getAccountDetails().getIndustryType()!=null )
	          	   {
	          		  if((partyContact.getParty().getAccountDetails().getIndustryType().intValue()==1 || partyContact.getParty().getAccountDetails().getIndustryType().intValue()==2 || partyContact.getParty().getAccountDetails().getIndustryType().intValue()==5) && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
	          	         {
	          	        	 // The prefix is joined to the caller's subject with no space after
	          	        	 // the colon.
	          	        	 message.setSubject("Fieldomobify:"+subject);
	          	   	     }
	          	        
	          	         if(partyContact.getParty().getAccountDetails().getIndustryType().intValue()==4 && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
	          	           {
	          	        	 message.setSubject("Kconfirm:"+subject);
	          	            }
	          	           else if(partyContact.getParty().getAccountDetails().getIndustryType().intValue()==3 && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
	          	           {
	          	        	 message.setSubject("PocketFSA:"+subject);
	          	           }
	          	    }
	          	    else
	          	    {
	          	    	 message.setSubject("Fieldomobify:"+subject);
	          	   }
	        	  
	        	  } 
	            else if (partyContact.getParty().getDomainName().equalsIgnoreCase("pesto")) {
	        	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
	        	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
	        	  message.setSubject("PestoField:"+subject);
	          }
	            String text = "Contact Form Email ID :"+emailId+"\n"+ "Company Name :"+partyContact.getParty().getPartyName()+"\n"+ "Company ID: "+partyContact.getParty().getCode()+"\n\n"+ description + "\n";
	            // setText stores the body as text/plain. The \n separators therefore show as line
	            // breaks, and no HTML in description is interpreted.
	            textPart.setText(text);
	            multiPart.addBodyPart(textPart);
	            message.setContent(multiPart);
	            Transport.send(message);
	        }
	        catch (Exception ex) {
	            System.out.println(ex);
	        }
		
	}
	
	/**
	 * Follows the same flow as sendForgotPasswordEmail, but picks from a separate set of templates
	 * for each domain and industry type. It also adds the account's subscription key to the model.
	 */
	@Override
	public void sendForgotPasswordUnveriferedEmail(PartyContact partyContact,
			String toMail, String rootPath) {
		Session session = SendEmail.getSession(rootPath);
        try {
            MimeMessage message = new MimeMessage(session);
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
            message.setSubject("FORGOT PASSWORD");
            Multipart multiPart = new MimeMultipart();
            MimeBodyPart htmlPart = new MimeBodyPart();
            Configuration cfg = new Configuration();
            cfg.setDirectoryForTemplateLoading(new File(rootPath+"/WEB-INF/ftl"));
            Template t=null;
            String siteDomain=null;
            if (partyContact.getParty().getDomainName().equalsIgnoreCase("fieldo")) {
          	  siteDomain=DomainServer.getDomainName(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
          	  if( partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	   {
          		  if((partyContact.getParty().getAccountDetails().getIndustryType().intValue()==1 || partyContact.getParty().getAccountDetails().getIndustryType().intValue()==2 || partyContact.getParty().getAccountDetails().getIndustryType().intValue()==5) && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	         {
          	          t=cfg.getTemplate("forgotpassword-unverifered.ftl");
          	         }
          	        
          	           if(partyContact.getParty().getAccountDetails().getIndustryType().intValue()==4 && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	           {
          	    		t=cfg.getTemplate("forgotpassword-unverifered-konfirm.ftl");
          	            }
          	           else if(partyContact.getParty().getAccountDetails().getIndustryType().intValue()==3 && partyContact.getParty().getAccountDetails().getIndustryType()!=null)
          	           {
                        t=cfg.getTemplate("forgotpassword-unverifered-PocketFSA.ftl");
          	           }
          	    }
          	    else
          	    {
          		  t=cfg.getTemplate("forgotpassword-unverifered.ftl");
          		  
          	   }
          	
            }
            else if (partyContact.getParty().getDomainName().equalsIgnoreCase("pesto")) {
          	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
          	  t=cfg.getTemplate("forgotpassword-unverifered-pesto.ftl");
            }
            Map<String, Object> model = new HashMap<String, Object>();
            model.put("to", partyContact.getFirstName());
            model.put("username", partyContact.getUsername());
            model.put("password", partyContact.getPassword());
            // The subscription key is read through the contact's party, the same path the domain
            // test uses.
            model.put("subScriptionKey", partyContact.getParty().getAccountDetails().getSubScriptionKey());
            model.put("domain", siteDomain);
            StringWriter html = new StringWriter();
            t.process(model, html);
            htmlPart.setContent(html.toString(), "text/html");
            multiPart.addBodyPart(htmlPart);
            message.setContent(multiPart);
            Transport.send(message);
            System.out.println("Forgot Password Unverifered Email send successfully......");
        } catch (Exception ex) {
            System.out.println(ex);
        }
		
	}

	/**
	 * Mails an estimate to toMail using one fixed template. The detail lines are turned into HTML
	 * table rows here and split into a service table and a material table. Totals are formatted to
	 * two decimals. The currency argument is passed through unchanged for the template to display.
	 */
	@Override
	public void sendEstimateDetails(Estimate estimate,String rootPath,String toMail,String curruncy,Party party) {

    	Session session = SendEmail.getSession(rootPath);
        try 
        {
            MimeMessage message = new MimeMessage(session);
            // A default sender is set before the domain test. A domain that matches neither branch
            // keeps this From address, and a matching branch overwrites it.
            message.setFrom(new InternetAddress(SendEmail.getFromName()));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
            message.setSubject("Estimate Quotation");
            if (party.getDomainName().equalsIgnoreCase("fieldo")) {
          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
          }else if (party.getDomainName().equalsIgnoreCase("pesto")) {
          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
          }
            Multipart multiPart = new MimeMultipart();
            MimeBodyPart htmlPart = new MimeBodyPart();
            Configuration cfg = new Configuration();
            cfg.setDirectoryForTemplateLoading(new File(rootPath+"/WEB-INF/ftl"));
            // There is a single estimate template, so the domain affects only the sender.
            Template t=cfg.getTemplate("estimate-html-mail-template.ftl");
            Map<String, Object> model = new HashMap<String, Object>();
            String serviceDetails = "",itemDetails = "",labourDetails="";
            String taxPeraValue="";
            
            // Each detail adds at most one service row and one material row. A detail with both a
            // service and a material adds a row to each table, and a detail with neither adds
            // nothing. Every row holds name, price, quantity, tax and amount, in that order.
            for(EstimateDetail es : estimate.getEstimateDetailArray()){
            	
         	   if(es.getService()!=null){
         		   // Service rows show the tax as its value followed by "%" with no space, or "-"
         		   // when absent. Example: a percentage that prints as 18 gives 18%.
         		   if(es.getTaxPercentage()!=null)
                	   taxPeraValue=es.getTaxPercentage()+"%";
                   else
                	   taxPeraValue="-";
                    // Price, quantity and amount are inserted through string concatenation, so
                    // they appear in their toString form, not in the two-decimal format used for
                    // the totals.
                    serviceDetails = serviceDetails+"<tr><td style=\"padding-top:8px;\">"+es.getService().getName()+"</td><td style=\"text-align:center;padding-top:8px;\">"+es.getPrice()+"</td><td style=\"text-align: center;padding-top:8px;\">"+es.getQty()+"</td><td style=\"text-align: center; padding-top: 8px;\">"+taxPeraValue+"</td><td style=\"text-align: right; padding-top: 8px;\">"+es.getAmount()+"</td></tr>";
         	   }
         	   if(es.getMaterial()!=null){
         		   // Material rows put a space before the sign and before the dash, giving "18 %"
         		   // or " -" for the same inputs.
         		   if(es.getTaxPercentage()!=null)
                	   taxPeraValue=es.getTaxPercentage()+" %";
                   else
                	   taxPeraValue=" -";
                    itemDetails = itemDetails+"<tr><td style=\"padding-top:8px;\">"+es.getMaterial().getName()+"</td><td style=\"text-align:center;padding-top:8px;\">"+es.getPrice()+"</td><td style=\"text-align: center;padding-top:8px;\">"+es.getQty()+"</td><td style=\"text-align: center; padding-top:8px;\">"+taxPeraValue+"</td><td style=\"text-align: right; padding-top: 8px;\">"+es.getAmount()+"</td></tr>";
         	   }
            }
            // Commons.parseCreatedEstimateDate turns the creation date into the text the template
            // shows as createdDATE.
            String createdOn=Commons.parseCreatedEstimateDate(estimate.getCreateDate());
            // The pattern "#0.00" always prints at least one integer digit and exactly two
            // decimals, with no grouping and DecimalFormat's default half-even rounding. Example:
            // 1234.5 gives 1234.50 and 0.125 gives 0.12. The decimal separator follows the default
            // locale.
            NumberFormat formatter = new DecimalFormat("#0.00");
            String subTotal=formatter.format(estimate.getSubTotal());
             String taxAmount=formatter.format(estimate.getTaxAmount());
            String total=formatter.format(estimate.getTotal());

            model.put("jobName", estimate.getJobName());
    	    model.put("jobNumber", estimate.getJobNumber());
    		model.put("estimateNumber",estimate.getEstimateNumber());
    		model.put("firstName",estimate.getPartyContact().getFirstName());
    		model.put("lastName",estimate.getPartyContact().getLastName());
    		model.put("createdDATE",createdOn);
    		model.put("address",estimate.getPartyContact().getAddress());
    		model.put("city",estimate.getPartyContact().getCity());
    		model.put("phoneNo",estimate.getPartyContact().getPhoneNo());
    		model.put("emailId",estimate.getPartyContact().getEmailId());
    		model.put("service",serviceDetails);
    		model.put("material",itemDetails);
    		// A missing short description or scope of work is replaced by a fixed heading, so the
    		// template always receives a value for summary and for scopeOfWork.
    		if(estimate.getShortDesc()!=null)
    		     model.put("summary",estimate.getShortDesc());
    		else
    			 model.put("summary","Summary");
    		if(estimate.getScopeOfWork()!=null)
   		     model.put("scopeOfWork",estimate.getScopeOfWork());
   		     else
   			 model.put("scopeOfWork","Scope of Work");
    		model.put("subtotal",subTotal);
    		model.put("taxAmount", taxAmount);
    		model.put("total", total);
    		model.put("currency",curruncy);
            
            StringWriter html = new StringWriter();
            t.process(model, html);
            
            htmlPart.setContent(html.toString(), "text/html");
            multiPart.addBodyPart(htmlPart);
            message.setContent(multiPart);
            Transport.send(message);
            System.out.println("Estimate Quotation email send successfully....");
        } 
        catch (Exception ex) {
        	// Prints both the stack trace and the exception's string form. The method still
        	// returns normally.
        	ex.printStackTrace();
            System.out.println(ex);
        }
		
	}
	
	/**
	 * Sends a newly created user their account details. The subject and template follow the domain
	 * and industry type of the party argument. The company name, phone number and address in the
	 * model come from the admin contact's party instead.
	 */
	@Override
	public void sendNewUserCreatedEmail(String rootPath,PartyContact userPartyContact,String partyAccVerCode,Long subScriptionKey,PartyContact adminPartyContact,Party party) {
		 Session session = SendEmail.getSession(rootPath);
		 StringBuffer stars = new StringBuffer();
		 try {
	            MimeMessage message = new MimeMessage(session);
	            // The user's username is used as the recipient address, so it must be a parseable
	            // email address.
	            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(userPartyContact.getUsername()));
	             System.out.println("in Email send to new user ....");
	            Multipart multiPart = new MimeMultipart();
	            MimeBodyPart htmlPart = new MimeBodyPart();
	            String siteDomain=null;
	            Template t=null;
	            Configuration cfg = new Configuration();
	            cfg.setDirectoryForTemplateLoading(new File(rootPath+"/WEB-INF/ftl"));
	              
	            if (party.getDomainName().equalsIgnoreCase("fieldo")) {
	          	  siteDomain=DomainServer.getDomainName(rootPath);
	          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
	          	  if( party.getAccountDetails().getIndustryType()!=null )
	          	   {
	          		  if((party.getAccountDetails().getIndustryType().intValue()==1 || party.getAccountDetails().getIndustryType().intValue()==2 || party.getAccountDetails().getIndustryType().intValue()==5) && party.getAccountDetails().getIndustryType()!=null)
	          	         {
	          	           message.setSubject("Fieldomobify Account Details");
	          	   t=cfg.getTemplate("newUserCreated-to-fieldomobify-html-mail-template.ftl");
	          	         }
	          	        
	          	           if(party.getAccountDetails().getIndustryType().intValue()==4 && party.getAccountDetails().getIndustryType()!=null)
	          	           {
	          	             message.setSubject("Kconfirm Account Details");
	          	            t=cfg.getTemplate("newUserCreated-to-konfirm-html-mail-template.ftl");
	          	            }
	          	           else if(party.getAccountDetails().getIndustryType().intValue()==3 && party.getAccountDetails().getIndustryType()!=null)
	          	           {
	          		         message.setSubject("PockectFSA Account Details");
	          		      t=cfg.getTemplate("newUserCreated-to-pocketFSA-html-mail-template.ftl");
	          	           }
	          	    }
	          	    else
	          	    {
	          	    	 message.setSubject("Fieldomobify Account Details");
	          	    	t=cfg.getTemplate("newUserCreated-to-fieldomobify-html-mail-template.ftl");
	          	   }
	          
	            }
	            else if (party.getDomainName().equalsIgnoreCase("pesto")) {
	          	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
	          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
	          	  message.setSubject("PestoField Account Details");
	          	  t=cfg.getTemplate("newUserCreated-to-PestoField-html-mail-template.ftl");
	          	   
	            }
	         
	            // The loop runs once for each character of the password, so the password must be
	            // non-null.
	            for(int i = 0; i < userPartyContact.getPassword().length(); i++){
	        		stars.append("*");
	        	}	           
	           Map<String, Object> model = new HashMap<String, Object>();
	           model.put("to", userPartyContact.getFirstName());
	           model.put("username", userPartyContact.getUsername());
	           model.put("password", userPartyContact.getPassword());
	           model.put("domain", siteDomain);
	           // accountCode is the caller-supplied partyAccVerCode, not a value read from the
	           // party.
	           model.put("accountCode", partyAccVerCode);
	           model.put("partyName", adminPartyContact.getParty().getPartyName());
	           model.put("phoneNo", adminPartyContact.getParty().getPhoneNo());
	           
	           // The address fields come from the first location of the admin's party. The list's
	           // elements are cast to Location, so the list must hold Location objects. With no
	           // locations, all four address keys are set to empty strings so the template still
	           // finds them.
	           if(adminPartyContact.getParty().getPartyLocationArray().size() > 0){
	        	   model.put("addressLine", ((Location) adminPartyContact.getParty().getPartyLocationArray().get(0)).getArea());
	        	   model.put("addressLine2", ((Location) adminPartyContact.getParty().getPartyLocationArray().get(0)).getArea1());
	        	   model.put("city", ((Location) adminPartyContact.getParty().getPartyLocationArray().get(0)).getCity());
	        	   model.put("zipcode", ((Location) adminPartyContact.getParty().getPartyLocationArray().get(0)).getZipcode());
	           }
	           else{
	        	   model.put("addressLine", "");
	        	   model.put("addressLine2", "");
	        	   model.put("city", "");
	        	   model.put("zipcode", "");
	           }
	          
	           StringWriter html = new StringWriter();
	           t.process(model, html);
        
	            htmlPart.setContent(html.toString(), "text/html");
	            multiPart.addBodyPart(htmlPart);
	           
	            message.setContent(multiPart);
	            Transport.send(message);
	            System.out.println("Email send to new user successfully....");
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	            System.out.println(ex);
	        }
		
	}
	
	/**
	 * Sends account details to the contact add, addressed to its username, using the same subjects
	 * and templates as sendNewUserCreatedEmail. Unlike that method, it takes the company data and
	 * account code from the contact's own party. It always sends empty address fields and also
	 * adds an empty state key.
	 */
	@Override
	public void sendConfirmEmailToClient(String rootPath,PartyContact add) {
		
		Session session = SendEmail.getSession(rootPath);
        
        try {
            MimeMessage message = new MimeMessage(session);
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(add.getUsername()));
           
            Multipart multiPart = new MimeMultipart();
            MimeBodyPart htmlPart = new MimeBodyPart();
            String siteDomain=null;
            Configuration cfg = new Configuration();
            cfg.setDirectoryForTemplateLoading(new File(rootPath+"/WEB-INF/ftl"));
            Template t=null;
            if (add.getParty().getDomainName().equalsIgnoreCase("fieldo")) {
          	  siteDomain=DomainServer.getDomainName(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
          	  if( add.getParty().getAccountDetails().getIndustryType()!=null )
          	   {
          		  if((add.getParty().getAccountDetails().getIndustryType().intValue()==1 || add.getParty().getAccountDetails().getIndustryType().intValue()==2 || add.getParty().getAccountDetails().getIndustryType().intValue()==5) && add.getParty().getAccountDetails().getIndustryType()!=null)
          	         {
          	           message.setSubject("Fieldomobify Account Details");
          	   t=cfg.getTemplate("newUserCreated-to-fieldomobify-html-mail-template.ftl");
          	         }
          	        
          	           if(add.getParty().getAccountDetails().getIndustryType().intValue()==4 && add.getParty().getAccountDetails().getIndustryType()!=null)
          	           {
          	             message.setSubject("Kconfirm Account Details");
          	            t=cfg.getTemplate("newUserCreated-to-konfirm-html-mail-template.ftl");
          	            }
          	           else if(add.getParty().getAccountDetails().getIndustryType().intValue()==3 && add.getParty().getAccountDetails().getIndustryType()!=null)
          	           {
          		         message.setSubject("PockectFSA Account Details");
          		      t=cfg.getTemplate("newUserCreated-to-pocketFSA-html-mail-template.ftl");
          	           }
          	    }
          	    else
          	    {
          	    	 message.setSubject("Fieldomobify Account Details");
          	    	t=cfg.getTemplate("newUserCreated-to-fieldomobify-html-mail-template.ftl");
          	   }
            }
            else if (add.getParty().getDomainName().equalsIgnoreCase("pesto")) {
          	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
          	  message.setSubject("PestoField Account Details");
          	    t=cfg.getTemplate("newUserCreated-to-PestoField-html-mail-template.ftl");
            }
            Map<String, Object> model = new HashMap<String, Object>();
            model.put("to", add.getFirstName());
            model.put("username", add.getUsername());
            model.put("password", add.getPassword());
            model.put("domain", siteDomain);
            // Here accountCode is the party's own code, not a value supplied by the caller.
            model.put("accountCode", add.getParty().getCode());
            model.put("partyName", add.getParty().getPartyName());
            model.put("phoneNo", add.getParty().getPhoneNo());
            // The address keys are filled with empty strings instead of being left out, because a
            // template reference to a missing key makes process throw.
            model.put("addressLine", "");
     	    model.put("addressLine2","");
     	   model.put("city", "");
     	   model.put("state", "");
     	   model.put("zipcode", "");
            
            StringWriter html = new StringWriter();
            t.process(model, html);
            htmlPart.setContent(html.toString(), "text/html");
            multiPart.addBodyPart(htmlPart);
            message.setContent(multiPart);
            Transport.send(message);
            System.out.println("Email send to new user successfully....");
        } catch (Exception ex) {
            System.out.println(ex);
        }
		
	}

	/**
	 * Tells the internal mailbox that an account's user count has risen. The hand-built HTML body
	 * reports the party's name and code and numberOfUsers. Sender and subject follow the same
	 * domain and industry-type tests as sendInternalMail.
	 */
	@Override
	public void sendInternalMailNumberOfUsers(String rootPath,Party party,Integer numberOfUsers)
	   {
	    	  // This call runs before the try block, so an exception from DomainServer here
	    	  // reaches the caller instead of being printed.
	    	  String siteDomain=DomainServer.getDomainName(rootPath);;
	          Session session = SendEmail.getSession(rootPath);
	          try {
	              MimeMessage message = new MimeMessage(session);
	              message.addRecipients(Message.RecipientType.TO, InternetAddress.parse(SendEmail.toInternalMailId()));
	              Multipart multiPart = new MimeMultipart();
	              MimeBodyPart htmlPart = new MimeBodyPart();
	              if (party.getDomainName().equalsIgnoreCase("fieldo")) {
	            	  siteDomain=DomainServer.getDomainName(rootPath);
	            	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
	            	  if( party.getAccountDetails().getIndustryType()!=null )
	            	   {
	            		  if((party.getAccountDetails().getIndustryType().intValue()==1 || party.getAccountDetails().getIndustryType().intValue()==2 || party.getAccountDetails().getIndustryType().intValue()==5) && party.getAccountDetails().getIndustryType()!=null)
	            	         {
	            	           message.setSubject("Fieldomobify Account Setting-Increased Number of Users!");
	            	   	     }
	            	        
	            	           if(party.getAccountDetails().getIndustryType().intValue()==4 && party.getAccountDetails().getIndustryType()!=null)
	            	           {
	            	             message.setSubject("Kconfirm Account Setting-Increased Number of Users!");
	            	   		     
	            	            }
	            	           else if(party.getAccountDetails().getIndustryType().intValue()==3 && party.getAccountDetails().getIndustryType()!=null)
	            	           {
	            	             message.setSubject("PocketFSA Account Setting-Increased Number of Users!");
	            	            }
	            	    }
	            	    else
	            	    {
	            	    	 message.setSubject("Fieldomobify Account Setting-Increased Number of Users!");
	            	   }
	            	 
	              }
	              else if (party.getDomainName().equalsIgnoreCase("pesto")) {
	            	  siteDomain=DomainServer.getDomainNamePesto(rootPath);
	            	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
	            	  message.setSubject("PestoField Account Setting-Increased Number of Users!");
	            	          
	              }
	            
				  // numberOfUsers is concatenated as it is, so a null count appears as the text
				  // null.
				  String text ="<html><body><p>Hello,</p><br>" +"<p>This is to let you know that In Account Setting Information Number of Users has Increased</p><br>" + 
	              		"Client Name:"+party.getPartyName()+"<br>"+ "Account ID:"+party.getCode() +"<br>"+"Number of Users Count : "+numberOfUsers+"<br>" +"<br>"+"<br>"+"Thanks<br>"+"Field Software Team!"+"</body></html>";
	              htmlPart.setContent(text, "text/html");
	              multiPart.addBodyPart(htmlPart);
	              message.setContent(multiPart);
	              Transport.send(message);
	              System.out.println("Internal Email for Account Setting Information send successfully......");
	          } catch (Exception ex) {
	              System.out.println(ex);
	          }
	    	
	    }
	
	/**
	 * Reports a finished work order to toMail. The sender is always
	 * SendEmail.getFromNameInternal() and the subject is fixed. The caller's emailSubject appears
	 * only as the Status line of the body, next to completedBy, the completion time, the
	 * customer's name and the work order's number, job name and job number.
	 */
	@Override
	public void sendEmailOnWorkOrderCompletion(WorkOrder wo,String emailSubject,String rootPath,String toMail,String completedBy)
	{
		Session session = SendEmail.getSession(rootPath);
	        try {
	            MimeMessage message = new MimeMessage(session);
	            message.setFrom(new InternetAddress(SendEmail.getFromNameInternal()));
	            message.addRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
	            message.setSubject("Work Order Completion Status");
	            Multipart multiPart = new MimeMultipart();
	            MimeBodyPart htmlPart = new MimeBodyPart();
	            // The completion time is the moment this method runs, not a value stored on the
	            // work order. It is passed to convertTimeZone with "UTC" and "GMT" and formatted
	            // with the same pattern as the internal account mail.
	            Date now = new Date();
	  			String timeZone="GMT";
	  			SimpleDateFormat sdfAmerica = new SimpleDateFormat("E, MMM dd yyyy hh:mm a");
	  			String completedTime = sdfAmerica.format(DateConversions.convertTimeZone(now,"UTC",timeZone));
				  String text ="<html><body><p>Hello,</p><br>" +"<p>This is to let you know that Work Order process is Completed</p><br>" + "Completed By:  "+completedBy+"<br>" +  
		              		"Completed Date:"+completedTime + "<br>" + "Customer Name: "+wo.getPartyContact().getFirstName() + " " + wo.getPartyContact().getLastName()+"<br>"+ "Work Order ID: "+
	              		 wo.getWorkOrderNumber() +"<br>"+"JOB Name:      "+wo.getJobName()+"<br>" + "JOB Number:    "+   
		              		wo.getJobNumber() +"<br>"+"Status :       "+emailSubject +"<br>"+"<br>"+"<br>"+"Thanks<br>"+"Fieldomobify Team!"+"</body></html>";
				  htmlPart.setContent(text, "text/html");
		                multiPart.addBodyPart(htmlPart);
		                message.setContent(multiPart);
		                Transport.send(message);
		                System.out.println("Work Order Complete Status Email send successfully......");}
		                catch (Exception ex) {
		                	 System.out.println(ex);
		        }	
		  }
	
	/**
	 * Mails an invoice to toMail using the invoice template. It builds the sender, rows and totals
	 * the same way as sendEstimateDetails, but takes the total from getTotalAmount and has no
	 * estimate number. It also adds the amounts paid and due supplied by the caller.
	 */
	@Override
	public void sendInvoiceEmailToCustomer(Invoice  invoice ,String rootPath,String toMail,String curruncy,Party party,Double amountPaidOmGenerating,Double amountDueOmGenerating) {

    	Session session = SendEmail.getSession(rootPath);
        try 
        {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(SendEmail.getFromName()));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
            message.setSubject("New Invoice Generated");
            if (party.getDomainName().equalsIgnoreCase("fieldo")) {
          	  message.setFrom(new InternetAddress(SendEmail.getFromName()));
          }else if (party.getDomainName().equalsIgnoreCase("pesto")) {
          	  message.setFrom(new InternetAddress(SendEmail.getFromNameFieldo()));
          }
            Multipart multiPart = new MimeMultipart();
            MimeBodyPart htmlPart = new MimeBodyPart();
            Configuration cfg = new Configuration();
            cfg.setDirectoryForTemplateLoading(new File(rootPath+"/WEB-INF/ftl"));
            Template t=cfg.getTemplate("invoice-html-mail-template.ftl");
            Map<String, Object> model = new HashMap<String, Object>();
            String serviceDetails = "",itemDetails = "",labourDetails="";
            String taxPeraValue="";
            
            // Rows are built as for estimates: services and materials go to separate tables. The
            // tax is shown as "%" or " %", and as "-" or " -" when missing.
            for(InvoiceDetail es : invoice.getInvoiceDetailArray()){
            	
         	   if(es.getService()!=null){
         		   if(es.getTaxPercentage()!=null)
                	   taxPeraValue=es.getTaxPercentage()+"%";
                   else
                	   taxPeraValue="-";
                    serviceDetails = serviceDetails+"<tr><td style=\"padding-top:8px;\">"+es.getService().getName()+"</td><td style=\"text-align:center;padding-top:8px;\">"+es.getPrice()+"</td><td style=\"text-align: center;padding-top:8px;\">"+es.getQty()+"</td><td style=\"text-align: center; padding-top: 8px;\">"+taxPeraValue+"</td><td style=\"text-align: right; padding-top: 8px;\">"+es.getAmount()+"</td></tr>";
         	   }
         	   if(es.getMaterial()!=null){
         		   if(es.getTaxPercentage()!=null)
                	   taxPeraValue=es.getTaxPercentage()+" %";
                   else
                	   taxPeraValue=" -";
                    itemDetails = itemDetails+"<tr><td style=\"padding-top:8px;\">"+es.getMaterial().getName()+"</td><td style=\"text-align:center;padding-top:8px;\">"+es.getPrice()+"</td><td style=\"text-align: center;padding-top:8px;\">"+es.getQty()+"</td><td style=\"text-align: center; padding-top:8px;\">"+taxPeraValue+"</td><td style=\"text-align: right; padding-top: 8px;\">"+es.getAmount()+"</td></tr>";
         	   }
            }
            String createdOn=Commons.parseCreatedEstimateDate(invoice.getCreateDate());
            NumberFormat formatter = new DecimalFormat("#0.00");
            String subTotal=formatter.format(invoice.getSubTotal());
             String taxAmount=formatter.format(invoice.getTaxAmount());
            String total=formatter.format(invoice.getTotalAmount());

    	    model.put("jobName", invoice.getJobName());
    	    model.put("jobNumber", invoice.getJobNumber());
    		model.put("firstName",invoice.getPartyContact().getFirstName());
    		model.put("lastName",invoice.getPartyContact().getLastName());
    		model.put("createdDATE",createdOn);
    		model.put("address",invoice.getPartyContact().getAddress());
    		model.put("city",invoice.getPartyContact().getCity());
    		model.put("phoneNo",invoice.getPartyContact().getPhoneNo());
    		model.put("emailId",invoice.getPartyContact().getEmailId());
    		model.put("service",serviceDetails);
    		model.put("material",itemDetails);
    		if(invoice.getShortDesc()!=null)
    		     model.put("summary",invoice.getShortDesc());
    		else
    			 model.put("summary","Summary");
    		if(invoice.getScopeOfWork()!=null)
   		     model.put("scopeOfWork",invoice.getScopeOfWork());
   		     else
   			 model.put("scopeOfWork","Scope of Work");
   		     // amountPaidOmGenerating is unboxed for the comparison, so it must not be null. An
   		     // amount that is not greater than zero is reported as 0.0. Example: -5.0 gives 0.0,
   		     // while 12.5 stays 12.5. The paid amount goes into the model as a number, bypassing
   		     // the two-decimal formatter, so the template controls how it is displayed.
   		     if(amountPaidOmGenerating>0)
   		     model.put("amountPaid",amountPaidOmGenerating);
   		     else
   		     model.put("amountPaid",0.0);
    		model.put("subtotal",subTotal);
    		model.put("taxAmount", taxAmount);
    		model.put("total", total);
    		model.put("currency",curruncy);
    		// amountDueOmGenerating is passed through unchanged, with no lower bound and no
    		// formatting.
    		model.put("amountDue",amountDueOmGenerating);
    		
            
            StringWriter html = new StringWriter();
            t.process(model, html);
            
            htmlPart.setContent(html.toString(), "text/html");
            multiPart.addBodyPart(htmlPart);
            
            message.setContent(multiPart);
            Transport.send(message);
            System.out.println("Invoice Generated email send successfully....");
        } 
        catch (Exception ex) {
        	ex.printStackTrace();
            System.out.println(ex);
        }
		
	}
	
	
	/**
	 * Sends message to mobile through an HTTP gateway as a form-encoded request body. The gateway
	 * URL is the sms.message.gateway.url entry of the settings file that
	 * DomainServer.getPropertiesFile loads from the webapp's real root, located through
	 * servletContext. Credentials, the language flag and the sender name are fixed in the body.
	 */
	@Override
	public void sendSmsDetails(String mobile,String message, String token) {
    	
        try{
            String data = "";
            System.out.println("i am in send sms last step");
            System.out.println(mobile);
            // URLEncoder with ISO-8859-1 encodes a space as + and other reserved characters as
            // %XX. A character outside that charset is replaced by a question mark before
            // encoding, so it is sent as %3F.
            data += "username=" + URLEncoder.encode("SMS_GATEWAY_USERNAME", "ISO-8859-1");
            data += "&password=" + URLEncoder.encode("SMS_GATEWAY_PASSWORD","ISO-8859-1");
            data += "&message=" + URLEncoder.encode(message, "ISO-8859-1");
            data += "&mobile=" + URLEncoder.encode(mobile, "ISO-8859-1");
            data += "&language=1";
            data += "&sender=Fieldo";
            URL url=new URL(DomainServer.getPropertiesFile(servletContext.getRealPath("/")).getProperty("sms.message.gateway.url"));
            URLConnection conn = url.openConnection();
            // setDoOutput(true) lets the body be written. For an HTTP URL, writing to the output
            // stream makes the request a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Opening the input stream completes the request and waits for the gateway's reply,
            // whose lines are only printed. For an HTTP error status, getInputStream throws
            // IOException, which the catch below prints.
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                System.out.println(line); 
            }
            wr.close();
            rd.close();
        }catch(Exception e){
            e.printStackTrace();
          } 
	}
	
	
	/**
	 * Sends the contact's username and password by SMS through a second gateway. It uses a GET
	 * request whose query string carries the credentials, destination, source and message. The
	 * greeting is chosen from the account's industry type with the same tests as the mail methods,
	 * and the domain name is not consulted.
	 */
	@Override
	public void sendSmsDetails(String phoneNumber,PartyContact contact,Party party) {
		try{
			
			String text = null;
            
            String result = "";
            String baseurl = "";
            String strMethod = "";
            String strusername = "";
            String strpassword = "";
            String strmessage= "";
            String strphone = "";
            
            strMethod =baseurl + "method=sendsms";
            strusername = "BULK_SMS_USERNAME";
            // The password literal and the phone number are URL-encoded as UTF-8. The username
            // literal is inserted without encoding.
            strpassword=strpassword+ URLEncoder.encode("BULK_SMS_PASSWORD", "UTF-8");
            strphone=strphone+ URLEncoder.encode(phoneNumber, "UTF-8");
            
            // A null industry type selects the default greeting, as do types 1, 2 and 5. Types 4
            // and 3 each get their own greeting.
            if( party.getAccountDetails().getIndustryType()!=null )
      	   {
      		  if((party.getAccountDetails().getIndustryType().intValue()==1 || party.getAccountDetails().getIndustryType().intValue()==2 || party.getAccountDetails().getIndustryType().intValue()==5) && party.getAccountDetails().getIndustryType()!=null)
      	         {
      	   	      	text ="WELCOME TO FIELDOMOBIFY! "
                           +"   Your Login Credentials  "+
                           "Username :"+contact.getUsername()+" "+
                           "Password :"+contact.getPassword()+"";
      	   	     }
      	        
      	           if(party.getAccountDetails().getIndustryType().intValue()==4 && party.getAccountDetails().getIndustryType()!=null)
      	           {
      	             text ="WELCOME TO KONFIRM! "
                           +"   Your Login Credentials  "+
                           "Username :"+contact.getUsername()+" "+
                           "Password :"+contact.getPassword()+"";
      	            }
      	           else if(party.getAccountDetails().getIndustryType().intValue()==3 && party.getAccountDetails().getIndustryType()!=null)
      	           {
      		         text ="WELCOME TO PockectFSA! "
                           +"   Your Login Credentials  "+
                           "Username :"+contact.getUsername()+" "+
                           "Password :"+contact.getPassword()+"";
      		      
      	           }
      	    
      	    }
      	    else
      	    {
      	    	 text ="WELCOME TO FIELDOMOBIFY! "
                       +"   Your Login Credentials  "+
                       "Username :"+contact.getUsername()+" "+
                       "Password :"+contact.getPassword()+"";
      	   }
            
            
            // UTF-8 encoding turns spaces into + and the colon into %3A. Example: "Username :a"
            // becomes Username+%3Aa.
            strmessage=strmessage+URLEncoder.encode(text, "UTF-8");
            
            strMethod=strMethod+"&v=1.1&msg_type=TEXT&auth_scheme=PLAIN";
             
            // The base URL is the sms.gateway.url setting. The destination is the literal prefix
            // 91 followed by the encoded phoneNumber. Example: a phoneNumber of 12345 gives
            // destination=9112345.
            String requestUrl  = DomainServer.getPropertiesFile(servletContext.getRealPath("/")).getProperty("sms.gateway.url")+"?username="+strusername+"&password="+strpassword+"&type=0&dlr=1&destination=91"+strphone+"&source=POKFSA&message="+strmessage+"";
            URL url = new URL(requestUrl);
            HttpURLConnection uc = (HttpURLConnection)url.openConnection();
            uc.setRequestMethod("GET");
            uc.setDoOutput(true);
            uc.setDoInput(true);
            // setUseCaches(false) sends each call to the gateway rather than serving a cached
            // response.
            uc.setUseCaches(false);
            uc.connect();
            
            // The whole reply is collected line by line, each line followed by \n, and then
            // printed. It is neither parsed nor returned, so the caller learns nothing of the
            // gateway's answer.
            BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
            StringBuffer resultBuf = new StringBuffer();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
            	resultBuf.append(inputLine).append("\n");
            }
            result = resultBuf.toString();
            System.out.println(result);
             
            in.close();
            uc.disconnect();
						
		}catch(Exception e){
		    e.printStackTrace();
		}
	
	}
		
	
	 /**
	  * Sends a contact-us message to a fixed support mailbox and returns a status text for
	  * display. It returns one string after a successful send and another if anything inside the
	  * try fails. The HTML body lists the contact's name, email and mobile number, followed by
	  * description.
	  */
	 @Override
	 public String sendContactUsEmail(String subject,String rootPath,String description,Party party,PartyContact partyContact) 
	 {
		  Session session = SendEmail.getSession(rootPath);
	        try {
	            MimeMessage message = new MimeMessage(session);
				String emailID="helpdesk@support.example";
	            
	            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(emailID));
	            // The subject always uses the same fixed prefix, whatever the party's domain.
	            message.setSubject("FieldoMobify:"+subject);
	            Multipart multiPart = new MimeMultipart();
	            MimeBodyPart textPart = new MimeBodyPart();
	            if (party.getDomainName().equalsIgnoreCase("fieldo")) {
	          	  // Both branches set the contact's own email as the From address, so the domain
	          	  // test only decides whether a From header is set at all.
	          	  message.setFrom(new InternetAddress(partyContact.getEmailId()));
	        
	            }
	            else if (party.getDomainName().equalsIgnoreCase("pesto")) {
	            	 message.setFrom(new InternetAddress(partyContact.getEmailId()));
	            }
		        String text ="<html><body><p>Hello,</p>" + 
	              		"<b>Name:</b>"+partyContact.getFirstName()+" "+partyContact.getLastName()+"<br>"+
	              		"<b>Email-Id :</b>"+partyContact.getEmailId()+"<br>" +
	              		"<b>Mobile No :</b>"+partyContact.getMobileNo()+"<br>" + 
	              		"<b> Problem Description as below:</b>" + "<br>" + description +"<br>"+"<br>"+"<br>"+"Thanks & Regards,<br>" + partyContact.getFirstName()+" "+partyContact.getLastName()+"<br>" +"</body></html>";
	            textPart.setContent(text,"text/html");
		        multiPart.addBodyPart(textPart);
	            message.setContent(multiPart);
	            Transport.send(message);
	        }
	        catch (Exception ex) {
	        	ex.printStackTrace();
	        	  // Any exception inside the try produces this message, whether it came from an
	        	  // address, the body or the transport.
	        	  return "mail not Send Successfully please check internet connection";
	        }
	        return  " Ticket is created ,will attend to it shortly";
	 }

}
