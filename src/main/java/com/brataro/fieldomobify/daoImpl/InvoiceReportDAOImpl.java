/*
 * Reads invoice and payment figures for reports through Hibernate, opening a session per call and
 * flushing and closing it in destroySession. searchByFilter builds native SQL from optional WHERE
 * fragments. Each fragment ends in "and", so the fixed client_id condition always closes the
 * clause, and rows come back as maps keyed by column alias. The other methods run HQL scoped to a
 * client and to a branch IN list from toIdList. They either sum invoice totals and payments or
 * attach each invoice's paid amount. Exceptions are printed and give null lists or zero sums.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.InvoiceReportDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.pojo.Invoice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class InvoiceReportDAOImpl implements InvoiceReportDAO {

    @Autowired
    SessionFactory sessionFactory;
    @Autowired
    PartyDAO partyDAO;

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session initiateSession() {
        Session session = sessionFactory.openSession();
        return session;
    }

    private void destroySession(Session session) {
        if (session != null) {
            try {
                session.flush();
            } finally {
                session.close();
            }
        }
    }

    @Override
    public List<Invoice> findAllInvoiceDetails() {
        return null;
    }

    @Override
    public List<Invoice> searchByFilter(String strSearch, Date fromdate,
                                        Date todate, String customerName, String status, Long clientId,String type) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String fad = "";
        String tad = "";

        // The date range applies only when todate is present, and the upper bound moves one day
        // past todate. A midnight todate therefore lets the "<=" test cover that whole day.
        if (todate != null) {
            calendar.setTime(todate);
            calendar.add(Calendar.DATE, 1);
            tad = todate == null ? "" : dateFormat.format(calendar.getTime());
            fad = fromdate == null ? "" : dateFormat.format(fromdate);
        }


        String status1 = "";
        if (status != null && !status.equals("")) {
            status1 = "i.job_status=:status" + " and";
        }


        String customertype = "";
        // customerName is matched exactly against the payment's tender type, not a party name.
        if (customerName != null && !customerName.equals("")) {
            customertype = "pmt.tender_type=:tenderType" + " and";
        }
        String uname = "";
        // This check runs before the try block, so a null strSearch throws to the caller. The
        // search is a prefix match on party name or invoice number.
        if (!strSearch.equalsIgnoreCase("")) {
            uname = "(p.party_name like :search"
                    + " or i.invoice_number like :search) and";
        }

        String daterange = "";
        if ((fromdate != null) && (todate != null)) {
            daterange = "(i.created_date >='" + fad + "' " + "and"
                    + " i.created_date <='" + tad + "') and";
        }

        String cust_pros = "";
        if (type != null
                && (type.equals("Customer") || type.equals("Prospect"))) {
            cust_pros = "(" + "p.type" + " like :type)"
                    + " and";
        }


        String report_type = "";
        // Only "Archived" selects inactive invoices. Every other type, including null, selects
        // active ones.
        if ("Archived".equals(type)) {
            report_type = "(i.is_active=0) and";
        } else {
            report_type = "(i.is_active=1) and";
        }

        Session session = initiateSession();
        List<Invoice> list = new ArrayList();
        try {

            // The left join on payment repeats an invoice once per payment, and GROUP BY
            // invoice_id folds those repeats into one row. With only a status filter and client 4,
            // the clause reads roughly "where i.job_status=:status and (i.is_active=1) and
            // i.client_id=4".
            String query = "SELECT i.invoice_id as id " + ",i.job_number as jobNumber"
                    + ",i.invoice_number as invoiceNumber"
                    + ",i.created_date as createDate"
                    + ",i.job_status as jobStatus"
                    + ",i.total_amount as totalAmount"
                    + ",p.party_name as partyName"
                    + ",i.short_desc as shortDesc"
                    + " FROM "
                    + "invoice i "
                    + "left outer join party p on p.party_id=i.fk_party_id "
                    + "left outer join payment pmt on pmt.invoice_id=i.invoice_id "
                    + "where" + " " + daterange + " " + status1 + " " + uname
                    + " " + cust_pros + " " + report_type + " " + customertype
                    + " " + "i.client_id=" + clientId + " GROUP BY i.invoice_id ORDER BY i.invoice_id DESC";

            SQLQuery sqlQuery = session.createSQLQuery(query);
            // Each named parameter is bound only when its fragment is in the SQL, which keeps the
            // bindings matched to the statement's placeholders.
            if (!status1.equals("")) {
                sqlQuery.setParameter("status", status);
            }
            if (!customertype.equals("")) {
                sqlQuery.setParameter("tenderType", customerName);
            }
            if (!uname.equals("")) {
                sqlQuery.setParameter("search", strSearch + "%");
            }
            if (!cust_pros.equals("")) {
                sqlQuery.setParameter("type", "%" + type + "%");
            }
            // ALIAS_TO_ENTITY_MAP makes each row a Map keyed by the aliases id, jobNumber,
            // invoiceNumber and the rest, not an Invoice object.
            list = sqlQuery
                    .setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            destroySession(session);
        }
        return list;

    }

    /**
     * Returns every payment linked to the invoice, refunds included.
     */
    @Override
    public List loadPaymentByInvoiceId(Long invoiceId) {
        Session session = initiateSession();
        List list = new ArrayList();
        try {
            String query = "from Payment where invoice.id=" + invoiceId + "";
            list = (List) session.createQuery(query).list();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            destroySession(session);
        }

        return list;
    }


    /**
     * Loads the client's active invoices in the given branches, newest first, then runs one sum
     * query per invoice over its non-refund payments. For example, payments of 40 and 60 plus a
     * refund of 10 give a paid amount of 100, and an invoice with no payments gets 0.0.
     */
    @Override
    public List<Invoice> loadAllInvoiceReportByClientId(Long clientId, String branchIds) {
        Session session = initiateSession();

        List<Invoice> invoiceList = null;
        try {
            invoiceList = session.createQuery("from Invoice where client_id="
                    + clientId + " and isActive=1    and location.location.branch.id in (:branchIds) ORDER BY id DESC ")
                    .setParameterList("branchIds", toIdList(branchIds)).list();
            for (Invoice invoice : invoiceList) {
                Double sum = (Double) session.createQuery("select sum(amountTendered) from Payment where invoice.id=" + invoice.getId() + " and isRefund=0").setMaxResults(1).uniqueResult();
                if (sum == null) {
                    invoice.setPaidAmount(0.0);
                } else {
                    invoice.setPaidAmount(sum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            invoiceList = null;
        } finally {
            destroySession(session);
        }
        return invoiceList;
    }


    /**
     * Sums non-refund payments on the client's active invoices in the given branches. An empty
     * sum, which comes back as null, becomes 0.0.
     */
    @Override
    public Double getPaidInvoiceTotalByClient(Long clientId, String branchIds) {

        Session session = initiateSession();
        Double paidonmount = 0.0;
        try {
            paidonmount = (Double) session.createQuery("select sum(amountTendered) from Payment where client_id=" + clientId + "  and isRefund=0 and invoice.isActive=1  and invoice.location.location.branch.id in (:branchIds) ")
                    .setParameterList("branchIds", toIdList(branchIds)).setMaxResults(1).uniqueResult();
            if (paidonmount == null) {
                paidonmount = 0.0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            paidonmount = 0.0;
        } finally {
            destroySession(session);
        }
        return paidonmount;
    }

    /**
     * Sums totalAmount over the client's active invoices in the given branches. No matching rows,
     * or an exception, gives 0.0.
     */
    @Override
    public Double getInvoiceTotalAmountByClient(Long clientId, String branchIds) {

        Session session = initiateSession();
        Double totalamount = 0.0;
        try {
            totalamount = (Double) session.createQuery("select sum(totalAmount) from Invoice where client_id=" + clientId + " and isActive=1     and location.location.branch.id in (:branchIds) ")
                    .setParameterList("branchIds", toIdList(branchIds)).setMaxResults(1).uniqueResult();
            if (totalamount == null) {
                totalamount = 0.0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            totalamount = 0.0;
        } finally {
            destroySession(session);
        }
        return totalamount;
    }


    public void setPartyDAO(PartyDAO partyDAO) {
        this.partyDAO = partyDAO;
    }

    /**
     * Same parsing as in the estimate DAO: "3, 5,,7" gives [3, 5, 7], and a non-numeric part or
     * null input throws into the caller's catch block.
     */
    private List<Long> toIdList(String ids) {
        List<Long> idList = new ArrayList<Long>();
        for (String part : ids.split(",")) {
            if (!part.trim().isEmpty()) {
                idList.add(Long.valueOf(part.trim()));
            }
        }
        return idList;
    }
}
