/*
 * Maps a company to the companydetails table as a generated id plus one owned Party record.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name="companydetails")
public class Company {

    @Id
    @GeneratedValue
    @Column(name="COMPANY_ID")
    private long companyid;

    @OneToOne(cascade = CascadeType.ALL)
    private Party partyid;

    public Company() {

    }
    public Company(long companyid, Party partyid) {
        super();
        this.companyid = companyid;
        this.partyid = partyid;
    }

    public long getCompanyid() {
        return companyid;
    }
    public void setCompanyid(long companyid) {
        this.companyid = companyid;
    }
    public Party getPartyid() {
        return partyid;
    }
    public void setPartyid(Party partyid) {
        this.partyid = partyid;
    }

    @Override
    public String toString() {
        // Includes the Party's own string form, so printing a company also prints its Party.
        return "Company [companyid=" + companyid + ", partyid=" + partyid + "]";
    }

}
