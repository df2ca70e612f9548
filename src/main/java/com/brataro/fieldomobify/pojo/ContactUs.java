/*
 * Records one contact-us message in the contact_us table. It holds the comment, the sender as a
 * PartyContact, when the message was made and created, and a plain client id column.
 */
package com.brataro.fieldomobify.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "contact_us")
public class ContactUs {
    @Id
    @GeneratedValue
    @Column(name="id")
    private Long id;

    /**
     * No cascade is set, so the PartyContact must already be persistent when the message is saved,
     * and deleting the message leaves it in place.
     */
    @ManyToOne
    @JoinColumn(name = "partycontact_id")
    private PartyContact partyContact;

    @Column(name="comment")
    private String comment;

    /**
     * contactUsDate and createdDate are separate columns, and neither is filled automatically
     * here; callers set both.
     */
    @Column(name = "contactus_date")
    private Date contactUsDate;

    @Column(name = "created_date")
    private Date createdDate;

    /**
     * Unlike partyContact, the client is held as a raw id with no mapped relation, so loading a
     * message never loads the client.
     */
    @Column(name= "client_id")
    private Long client_id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PartyContact getPartyContact() {
        return partyContact;
    }

    public void setPartyContact(PartyContact partyContact) {
        this.partyContact = partyContact;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getContactUsDate() {
        return contactUsDate;
    }

    public void setContactUsDate(Date contactUsDate) {
        this.contactUsDate = contactUsDate;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Long getClient_id() {
        return client_id;
    }

    public void setClient_id(Long client_id) {
        this.client_id = client_id;
    }
}
