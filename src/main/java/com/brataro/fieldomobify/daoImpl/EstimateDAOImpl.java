/*
 * Persists estimates and their line items through Hibernate, and each public method opens its own
 * session and closes it in a finally block through destroySession. Methods that change data load
 * the Estimate by id in a fresh transaction. They adjust its running subtotal, tax amount and
 * total along with its detail or canned-response collections, then save and commit. Search methods
 * build HQL from the filters passed in, and comma-separated branch id strings become a Long list
 * through toIdList for an IN parameter. Exceptions raised inside the try are printed, and the
 * method returns whatever its result variable held at that point.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.EstimateDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class EstimateDAOImpl implements EstimateDAO {

    /**
     * Set either by autowiring or through setSessionFactory, and read by initiateSession on every
     * call.
     */
    @Autowired
    SessionFactory sessionFactory;
    @Autowired
    PartyDAO partyDAO;

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Opens a new session on each call instead of joining a current one. Each DAO method therefore
     * owns its session and must hand it to destroySession, and entities it returns are detached
     * once that session closes.
     */
    private Session initiateSession() {
        Session session = sessionFactory.openSession();
        return session;
    }

    /**
     * Flushes pending changes before closing, and the finally block still closes the session when
     * the flush throws. A null session is ignored.
     */
    private void destroySession(Session session) {
        if (session != null) {
            try {
                session.flush();
            } finally {
                session.close();
            }
        }
    }

    /**
     * saveOrUpdate lets Hibernate choose between insert and update from the estimate's identifier.
     * True is returned only after the commit succeeds.
     */
    @Override
    public boolean saveEstimate(Estimate estimate) {
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        try {
            session.saveOrUpdate(estimate);
            tx.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // a refused insert leaves the estimate in the session without an id: drop it so the
            // closing flush does not throw
            session.clear();
            return false;
        } finally {
            destroySession(session);
        }
    }

    /**
     * The client filter is appended only for a non-null, positive clientId, so null or 0 loads by
     * id alone. For example, estimateId 5 with clientId 3 gives "From Estimate where id=5 and
     * client_id=3". No match returns null, and an exception, such as several matching rows, is
     * printed and also returns null.
     */
    @Override
    public Estimate loadEstimateById(long estimateId, Long clientId) {
        Session session = initiateSession();
        Estimate estimate = null;
        try {
            String queryStr = "";
            if (clientId != null && clientId > 0) {
                queryStr = " and client_id=" + clientId;
            }
            estimate = (Estimate) session.createQuery("From Estimate where id=" + estimateId + queryStr).uniqueResult();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return estimate;
    }

    /**
     * Reloads the estimate by id in this session instead of using the passed object, so the
     * detail's figures are added to the stored totals. For example, with subtotal 100, tax amount
     * 10 and total 110, a detail with amount 50 and tax 5 yields 150, 15 and 165. The detail joins
     * the estimate's detail collection, and the same detail object is returned on success.
     */
    @Override
    public EstimateDetail saveEstimateDetails(EstimateDetail estimateDetail, Estimate estimate) {
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        try {
            Estimate tempEstimate = (Estimate) session.createQuery("From Estimate where id=" + estimate.getId() + "").uniqueResult();

            // The tax rate and tax name are copied onto the detail only when the detail carries a
            // tax value.
            if (estimateDetail.getTax() != null) {
                tempEstimate.setTaxAmount(tempEstimate.getTaxAmount() + estimateDetail.getTax());

                // A taxable service with a tax record takes precedence. A material is consulted
                // only when the service branch does not apply, and taxable must be Boolean TRUE,
                // not just non-null.
                if (estimateDetail.getService() != null && estimateDetail.getService().getTaxable() != null && estimateDetail.getService().getTaxable() && estimateDetail.getService().getTax() != null) {
                    estimateDetail.setTaxPercentage(estimateDetail.getService().getTax().getTaxRate());
                    estimateDetail.setTaxName(estimateDetail.getService().getTax().getName());
                } else {
                    if (estimateDetail.getMaterial() != null && estimateDetail.getMaterial().getTaxable() != null && estimateDetail.getMaterial().getTaxable() && estimateDetail.getMaterial().getTax() != null) {
                        estimateDetail.setTaxPercentage(estimateDetail.getMaterial().getTax().getTaxRate());
                        estimateDetail.setTaxName(estimateDetail.getMaterial().getTax().getName());
                    } else {
                        // With neither source taxable, the percentage becomes 0.0 and the tax name
                        // keeps whatever value the detail already had.
                        estimateDetail.setTaxPercentage(0.0);
                    }
                }
            }
            tempEstimate.getEstimateDetailArray().add(estimateDetail);
            if (estimateDetail.getAmount() != null) {
                tempEstimate.setSubTotal(tempEstimate.getSubTotal() + estimateDetail.getAmount());
            }
            // This line unboxes amount without a null check, so a null amount throws, rolls
            // nothing back and returns null. A null tax counts as 0.
            tempEstimate.setTotal(tempEstimate.getTotal() + estimateDetail.getAmount() + (estimateDetail.getTax() != null ? estimateDetail.getTax() : 0.0));
            session.save(tempEstimate);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            estimateDetail = null;
        } finally {
            destroySession(session);
        }
        return estimateDetail;
    }

    /**
     * The boolean is turned into 1 or 0 to match isActive. Rows are limited to branches reached
     * through location.location.branch, and the newest come first by descending id. An exception,
     * for example a null branchIds, leaves the empty list to be returned.
     */
    @Override
    public List listAllEstimates(Long clientId, boolean active, String branchIds) {

        Session session = initiateSession();
        List estimateArray = new ArrayList();
        try {
            String queryText;
            int isActive = 0;
            if (active) {
                isActive = 1;
            }


            queryText = "From Estimate where client_id='" + clientId + "' and isActive='" + isActive + "'  and location.location.branch.id in (:branchIds) ORDER BY id DESC";

            estimateArray = (List) session.createQuery(queryText).setParameterList("branchIds", toIdList(branchIds)).list();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return estimateArray;
    }

    /**
     * shortDesc and scopeOfWork are always overwritten, even with null. A canned response is
     * attached only when its id is positive, it exists, and it is not already in the estimate's
     * list. If the estimate is not found, the null load makes setShortDesc throw, and null is
     * returned.
     */
    @Override
    public Estimate saveEstimateSummary(long estimateId, String shortDesc, String scopeOfWork, long cannedResponseId) {
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        Estimate tempEstimate = new Estimate();
        try {
            tempEstimate = (Estimate) session.createQuery("From Estimate where id=" + estimateId + "").uniqueResult();
            tempEstimate.setShortDesc(shortDesc);
            tempEstimate.setScopeOfWork(scopeOfWork);
            if (cannedResponseId > 0) {
                CannedResponses cannedResponses = (CannedResponses) session.createQuery("From CannedResponses where id=" + cannedResponseId + "").uniqueResult();
                boolean allReadyExist = false;
                if (cannedResponses != null) {
                    // Duplicates are detected by comparing ids, not object identity, so a copy of
                    // an attached response loaded in this session is still recognised.
                    for (CannedResponses cannedResponses1 : tempEstimate.getCannedResponsesArray()) {
                        if (cannedResponses1.getId() == cannedResponseId) {
                            allReadyExist = true;
                        }
                    }
                    if (! allReadyExist) {
                        tempEstimate.getCannedResponsesArray().add(cannedResponses);
                    }
                }
            }
            session.save(tempEstimate);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return tempEstimate;
    }

    /**
     * The trimmed value "Archived" clears isActive and "UnArchived" sets it. Any other non-blank
     * value is stored untrimmed as jobStatus, and null or blank changes nothing but still saves.
     * The loaded estimate is returned.
     */
    @Override
    public Object changeStatus(long estimateId, String status) {
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        Estimate tempEstimate = new Estimate();
        try {
            tempEstimate = (Estimate) session.createQuery("From Estimate where id=" + estimateId + "").uniqueResult();
            if (status != null && !status.trim().equals("")) {
                if (status.trim().equals("Archived")) {
                    tempEstimate.setIsActive(false);
                } else if (status.trim().equals("UnArchived")) {
                    tempEstimate.setIsActive(true);
                } else {
                    tempEstimate.setJobStatus(status);
                }
            }
            session.save(tempEstimate);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return tempEstimate;
    }

    /**
     * Finds the first detail with a matching id, subtracts its amount and tax from the subtotal,
     * tax amount and total, then removes it. For example, a total of 165 less a detail with amount
     * 50 and tax 5 gives 110. The estimate is saved unchanged when no detail matches.
     */
    @Override
    public void removeEstimateDetails(long estimateId, long detailId) {
        Session session;
        session = initiateSession();
        Transaction tx = session.beginTransaction();

        Estimate tempEstimate = new Estimate();
        try {
            tempEstimate = (Estimate) session.createQuery("From Estimate where id=" + estimateId + "").uniqueResult();
            if (tempEstimate != null && tempEstimate.getEstimateDetailArray() != null) {
                // The loop stops right after remove, so it never keeps indexing into a list that
                // has just shifted.
                for (int j = 0; tempEstimate.getEstimateDetailArray().size() > j; j++) {
                    EstimateDetail estimateDetail = (EstimateDetail) tempEstimate.getEstimateDetailArray().get(j);
                    if (estimateDetail.getId() == detailId) {
                        tempEstimate.setSubTotal(tempEstimate.getSubTotal() - estimateDetail.getAmount());
                        tempEstimate.setTaxAmount(tempEstimate.getTaxAmount() - estimateDetail.getTax());
                        tempEstimate.setTotal(tempEstimate.getTotal() - estimateDetail.getAmount() - estimateDetail.getTax());
                        tempEstimate.getEstimateDetailArray().remove(estimateDetail);
                        System.out.println("Removing estimateDetails");
                        break;
                    }
                }
            }
            session.save(tempEstimate);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
    }

    /**
     * The search text is lowercased and wrapped in % signs. It is compared with lowercased
     * jobNumber, estimateNumber, jobName and party name, so "AB" becomes "%ab%" and matches any
     * case. Status is matched as a substring of jobStatus. A null like throws at toLowerCase, and
     * an empty list is returned.
     */
    @Override
    public List searchEstimate(Long clientId, String status, String like, boolean active, String branchIds) {
        Session session = initiateSession();
        List estimateArray = new ArrayList();
        try {

            like = like.toLowerCase();
            int isActive = 0;
            if (active) {
                isActive = 1;
            }

            estimateArray = session.createQuery("From Estimate where client_id='" + clientId + "'" + " and isActive='" + isActive + "' and  location.location.branch.id in (:branchIds) and jobStatus like :status and (lower(jobNumber) like :search" + " or lower(estimateNumber) like :search"
                    + " or lower(jobName) like :search or lower(party.partyName) like :search)")
                    .setParameterList("branchIds", toIdList(branchIds))
                    .setParameter("status", "%" + status + "%")
                    .setParameter("search", "%" + like + "%").list();

        } catch (Exception e) {
            e.printStackTrace();
            estimateArray = new ArrayList();
        } finally {
            destroySession(session);
        }
        return estimateArray;
    }

    /**
     * A missing row returns null, because uniqueResult replaces the initial object. When an
     * exception is thrown, the empty EstimateDetail created beforehand is returned instead.
     */
    @Override
    public EstimateDetail loadEstimateDetailById(long detailId) {
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        EstimateDetail estimateDetail = new EstimateDetail();
        try {
            estimateDetail = (EstimateDetail) session.createQuery("From EstimateDetail where id=" + detailId + "").uniqueResult();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return estimateDetail;
    }

    /**
     * Finds the owning estimate through a native query on the estimate_has_estimate_detail join
     * table. That query yields the id as a BigInteger, which is then placed into an HQL load. On
     * an exception, the empty Estimate created beforehand is returned.
     */
    @Override
    public Estimate loadEstimateByDetails(EstimateDetail estimateDetail) {

        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        Estimate estimate = new Estimate();
        try {
            BigInteger estimateId = (BigInteger) session.createSQLQuery("Select estimate_id from estimate_has_estimate_detail where estimate_detail_id=" + estimateDetail.getId() + "").uniqueResult();
            estimate = (Estimate) session.createQuery("From Estimate where id=" + estimateId + "").uniqueResult();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return estimate;
    }

    /**
     * Finds the owning estimate through the join table, then backs the amount and tax carried by
     * newEstimateDetail out of the totals. It sets price, qty and description, and recomputes
     * amount and tax. The totals stay consistent only if the passed detail carries the figures
     * currently counted in them. For example, price 20, qty 3 and a 10 percent rate give amount 60
     * and tax 6, adding 60, 6 and 66 back.
     */
    @Override
    public void updateEstimateDetail(EstimateDetail newEstimateDetail, double qty, double price, String materialServiceDescription) {


        Estimate tempEstimate = loadEstimateByDetails(newEstimateDetail);
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        try {
            BigInteger estimateId = (BigInteger) session.createSQLQuery("Select estimate_id from estimate_has_estimate_detail where estimate_detail_id=" + newEstimateDetail.getId() + "").uniqueResult();
            tempEstimate = (Estimate) session.createQuery("From Estimate where id=" + estimateId + "").uniqueResult();
            if (tempEstimate != null && tempEstimate.getEstimateDetailArray() != null) {
                for (int j = 0; tempEstimate.getEstimateDetailArray().size() > j; j++) {
                    EstimateDetail estimateDetail = (EstimateDetail) tempEstimate.getEstimateDetailArray().get(j);
                    if (estimateDetail.getId() == newEstimateDetail.getId()) {
                        tempEstimate.setSubTotal(tempEstimate.getSubTotal() - newEstimateDetail.getAmount());
                        tempEstimate.setTaxAmount(tempEstimate.getTaxAmount() - newEstimateDetail.getTax());
                        tempEstimate.setTotal(tempEstimate.getTotal() - newEstimateDetail.getAmount() - newEstimateDetail.getTax());
                        estimateDetail.setPrice(price);
                        estimateDetail.setQty(qty);
                        estimateDetail.setAmount(price * qty);
                        estimateDetail.setMaterialServiceDescription(materialServiceDescription);
                        // recalculate tax from the stored tax percentage
                        estimateDetail.setTax(estimateDetail.getAmount() * estimateDetail.getTaxPercentage() / 100.0);
                        tempEstimate.setSubTotal(tempEstimate.getSubTotal() + estimateDetail.getAmount());
                        tempEstimate.setTaxAmount(tempEstimate.getTaxAmount() + estimateDetail.getTax());
                        tempEstimate.setTotal(tempEstimate.getTotal() + estimateDetail.getAmount() + estimateDetail.getTax());
                        // The detail is saved explicitly as well as the estimate, so its new
                        // price, qty and amount are written in this transaction.
                        session.save(estimateDetail);
                        break;
                    }
                }
            }
            session.save(tempEstimate);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
    }

    /**
     * Removes the first canned response whose id matches and stops, so the shifted list is not
     * read further. The estimate is saved and returned even when nothing matched.
     */
    @Override
    public Estimate removeCannedResponce(long estimateId, long cannedResponseId) {
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        Estimate tempEstimate = new Estimate();
        try {
            tempEstimate = (Estimate) session.createQuery("From Estimate where id=" + estimateId + "").uniqueResult();
            if (tempEstimate != null && tempEstimate.getCannedResponsesArray() != null) {
                for (int j = 0; tempEstimate.getCannedResponsesArray().size() > j; j++) {
                    CannedResponses cannedResponses = (CannedResponses) tempEstimate.getCannedResponsesArray().get(j);
                    if (cannedResponses.getId() == cannedResponseId) {
                        tempEstimate.getCannedResponsesArray().remove(cannedResponses);
                        System.out.println("Removing canned responce");
                        break;
                    }
                }
            }
            session.save(tempEstimate);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return tempEstimate;
    }

    /**
     * Returns true when another estimate of the same client already uses the trimmed number. For a
     * saved estimate, for example id 7, the query adds "id!=7" so the estimate does not match
     * itself. A null estimate or number, or an exception, gives false.
     */
    @Override
    public Boolean checkEstimateNumberByClient(Estimate estimate, Long clientId) {
        Boolean isNumberExist = false;
        Session session = initiateSession();
        try {
            if (estimate != null && estimate.getEstimateNumber() != null) {
                String idValidation = "";
                if (estimate.getId() > 0) {
                    idValidation = " and id!=" + estimate.getId();
                }
                List obj = session.createQuery("From Estimate where estimateNumber=:estimateNumber and client_id='" + clientId + "'" + idValidation)
                        .setParameter("estimateNumber", estimate.getEstimateNumber().trim()).list();
                if (obj != null && obj.size() > 0) {
                    isNumberExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
        return isNumberExist;
    }

    /**
     * Expects dueDate as a start and end joined by a hyphen, each in MM/dd/yyyy form. Without a
     * hyphen the end is empty, it fails to parse, and the stored end date is left unchanged. Only
     * a non-blank job name and successfully parsed dates overwrite fields, each date passing
     * through DateConversions.convertTimeZone first. A non-numeric estimateId or a null dueDate
     * throws inside the try, and nothing is committed.
     */
    @Override
    public void saveJobDetails(String estimateId, String jobName, String createdDate, String dueDate, String timezone) {
        Session session = initiateSession();
        Transaction tx = session.beginTransaction();
        Estimate tempEstimate = new Estimate();

        try {
            Date tasktodo = null;
            Date datestartdate = null;
            Date dateenddate = null;
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            // Splitting on every hyphen means only the pieces before the first and second hyphen
            // are used.
            String startDate = dueDate.split("-")[0].trim();

            String endDate;
            if (dueDate.split("-").length > 1) {
                endDate = dueDate.split("-")[1].trim();
            } else {
                endDate = "";
            }

            tasktodo = parseDate(createdDate, formatter);
            datestartdate = parseDate(startDate, formatter);
            dateenddate = parseDate(endDate, formatter);

            tempEstimate = (Estimate) session.createQuery("From Estimate where id=:id")
                    .setParameter("id", Long.valueOf(estimateId.trim())).uniqueResult();

            if (jobName != null && !jobName.trim().equals("")) {
                tempEstimate.setJobName(jobName);
            }
            if (tasktodo != null) {
                tempEstimate.setCreateDate(DateConversions.convertTimeZone(tasktodo, timezone));
            }
            if (datestartdate != null) {
                tempEstimate.setStartDate(DateConversions.convertTimeZone(datestartdate, timezone));
            }
            if (dateenddate != null) {
                tempEstimate.setEndDate(DateConversions.convertTimeZone(dateenddate, timezone));
            }
            session.save(tempEstimate);
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroySession(session);
        }
    }

    /**
     * Returns null for any input that fails to parse, including null or an empty string, and
     * callers read null as "leave this field unchanged". SimpleDateFormat is lenient by default,
     * so an out-of-range field rolls over instead of failing.
     */
    private Date parseDate(String createdDate, DateFormat formatter) {
        Date tasktodo = null;
        try {
            tasktodo = new SimpleDateFormat("MM/dd/yyyy").parse(createdDate);

        } catch (Exception exe) {
            tasktodo = null;

        }
        return tasktodo;
    }

    /**
     * Loads an estimate by id scoped to one client. It returns null when there is no match or when
     * an exception is thrown.
     */
    @Override
    public Estimate getEstimateDetailbyClientId(Long client, Long id) {

        Session currentSession = initiateSession();
        Estimate estimate = null;
        try {

            estimate = (Estimate) currentSession.createQuery("From Estimate where id = " + id + " and client_id=" + client + "").setMaxResults(0).uniqueResult();
            System.out.println("Query Executed............");
        } catch (Exception e) {
            e.printStackTrace();
            estimate = null;
        } finally {
            destroySession(currentSession);
        }

        return estimate;
    }

    public void setPartyDAO(PartyDAO partyDAO) {
        this.partyDAO = partyDAO;
    }

    /**
     * Splits on commas, trims each part and skips blank ones, so "3, 5,,7" gives [3, 5, 7]. A
     * non-numeric part or a null string throws, and the exception reaches the caller's catch
     * block.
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
