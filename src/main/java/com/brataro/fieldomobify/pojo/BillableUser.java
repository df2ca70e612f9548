/*
 * Persists one billing record for a Party in the billable_user table. It holds counts of users,
 * billable users and months, the added and archived user values for each half-month, a bill month
 * label and a from/to date range. It holds data only. Nothing here computes or cross-checks the
 * counts, so their consistency rests on the code that fills them.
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
@Table(name = "billable_user")
public class BillableUser {

    @Id
    @GeneratedValue
    @Column(name = "id")
    private long id;

    @Column(name = "no_of_user")
    private Long noOfUser;

    @Column(name = "billable_user")
    private Long billableUser;

    @Column(name = "no_of_months")
    private Long noOfMonths;

    @Column(name = "totalUser")
    private Long totalUser;

    /**
     * The half-month added and archived user values are stored as text, not numbers, so callers
     * must parse them before doing any arithmetic.
     */
    @Column(name = "first_half_month_added_user")
    private String firstHalfMonthAddedUser;

    /**
     * Each record belongs to one Party through party_id. No cascade is set, so the Party must
     * already be persistent when the record is saved, and removing the record leaves the Party
     * untouched.
     */
    @ManyToOne
    @JoinColumn(name = "party_id")
    private Party party;

    @Column(name = "second_half_month_added_user")
    private String secondHalfMonthAddedUser;

    @Column(name = "first_half_month_archieved_user")
    private String firstHalfMonthArchievedUser;

    /**
     * Kept as free text next to fromDate and toDate; nothing here keeps the label and the date
     * range in step.
     */
    @Column(name = "bill_month")
    private String billMonth;
    
    @Column(name = "fromDate")
    private Date fromDate;

    @Column(name = "toDate")
    private Date toDate;  

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getNoOfUser() {
        return noOfUser;
    }

    public void setNoOfUser(Long noOfUser) {
        this.noOfUser = noOfUser;
    }

    public Long getBillableUser() {
        return billableUser;
    }

    public void setBillableUser(Long billableUser) {
        this.billableUser = billableUser;
    }

    public Long getNoOfMonths() {
        return noOfMonths;
    }

    public void setNoOfMonths(Long noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

    public String getFirstHalfMonthAddedUser() {
        return firstHalfMonthAddedUser;
    }

    public void setFirstHalfMonthAddedUser(String firstHalfMonthAddedUser) {
        this.firstHalfMonthAddedUser = firstHalfMonthAddedUser;
    }

    public String getSecondHalfMonthAddedUser() {
        return secondHalfMonthAddedUser;
    }

    public void setSecondHalfMonthAddedUser(String secondHalfMonthAddedUser) {
        this.secondHalfMonthAddedUser = secondHalfMonthAddedUser;
    }

    public String getFirstHalfMonthArchievedUser() {
        return firstHalfMonthArchievedUser;
    }

    public void setFirstHalfMonthArchievedUser(String firstHalfMonthArchievedUser) {
        this.firstHalfMonthArchievedUser = firstHalfMonthArchievedUser;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public Long getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(Long totalUser) {
        this.totalUser = totalUser;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Party getParty() {
        return party;
    }

    public void setParty(Party party) {
        this.party = party;
    }   

}
