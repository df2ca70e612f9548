/*
 * Maps a customer to the customerdetails table as a generated id, one owned Party joined by
 * PARTY_ID, and a plain client id.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name="customerdetails")
public class Customer {

    @Id
    @GeneratedValue
    @Column(name="CUSTOMER_ID")
    private long customerid;

    /**
     * CascadeType.ALL applies saving, merging and removing a Customer to its Party too, so
     * deleting a customer deletes that Party.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "PARTY_ID")
    private Party partyid;

    /**
     * Stored as a raw id with no mapped relation, unlike partyid, so loading a customer never
     * loads the client.
     */
    @Column(name = "client_id")
    private Long client_id;



    public Customer() {
    }

    public Customer(long customerid, Party partyid) {
        super();
        this.customerid = customerid;
        this.partyid = partyid;
    }
    public long getCustomerid() {
        return customerid;
    }
    public void setCustomerid(long customerid) {
        this.customerid = customerid;
    }
    public Party getPartyid() {
        return partyid;
    }
    public void setPartyid(Party partyid) {
        this.partyid = partyid;
    }

    public Long getClient_id() {
        return client_id;
    }
    public void setClient_id(Long client_id) {
        this.client_id = client_id;
    }
    /**
     * Includes the Party's own string form, so printing a customer also prints its Party.
     */
    @Override
    public String toString() {
        return "Customer [customerid=" + customerid + ", partyid=" + partyid + ", client_id=" + client_id + "]";
    }


}
