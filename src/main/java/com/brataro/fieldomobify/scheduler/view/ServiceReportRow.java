package com.brataro.fieldomobify.scheduler.view;

import com.brataro.fieldomobify.pojo.Comments;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;

import java.io.Serializable;

/**
 * One printable row of a service report for a single work order detail. It implements
 * Serializable, but its fields of type WorkOrderDetail and Comments only serialize if those
 * classes do too.
 */
public class ServiceReportRow implements Serializable {

	WorkOrderDetail workOrderDetail;
	/**
	 * There are four separate comment slots: comment, feedback, remark and superviserComment. Each
	 * holds at most one Comments object, and any of them can be null.
	 */
	Comments comment;
	Comments feedback;
	Comments remark;
	/**
	 * superviserComment is left out of toString, unlike the other three comment slots.
	 */
	Comments superviserComment;
	String backgroundimage;
	/**
	 * The date fields are public and are also exposed through accessors, so callers can bypass the
	 * setters. They are kept as already-formatted strings.
	 */
	public String workOrderDate;
	public String startDate;
	public String endDate;

	/**
	 * The signature fields hold URL strings rather than image data. Every field here starts as
	 * null.
	 */
	String staffsignatureurl;
	String customersignatureurl;
	String staffname;
	String customername;



	/**
	 * @return the workOrderDetail
	 */
	public WorkOrderDetail getWorkOrderDetail() {
		return workOrderDetail;
	}

	/**
	 * @param workOrderDetail
	 *            the workOrderDetail to set
	 */
	public void setWorkOrderDetail(WorkOrderDetail workOrderDetail) {
		this.workOrderDetail = workOrderDetail;
	}

	/**
	 * @return the comment
	 */
	public Comments getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(Comments comment) {
		this.comment = comment;
	}

	/**
	 * @return the superviserComment
	 */
	public Comments getSuperviserComment() {
		return superviserComment;
	}

	/**
	 * @param superviserComment
	 *            the superviserComment to set
	 */
	public void setSuperviserComment(Comments superviserComment) {
		this.superviserComment = superviserComment;
	}

	/**
	 * @return the feedback
	 */
	public Comments getFeedback() {
		return feedback;
	}

	/**
	 * @param feedback
	 *            the feedback to set
	 */
	public void setFeedback(Comments feedback) {
		this.feedback = feedback;
	}

	/**
	 * @return the remark
	 */
	public Comments getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(Comments remark) {
		this.remark = remark;
	}

	/**
	 * @return the backgroundimage
	 */
	public String getBackgroundimage() {
		return backgroundimage;
	}

	/**
	 * @param backgroundimage
	 *            the backgroundimage to set
	 */
	public void setBackgroundimage(String backgroundimage) {
		this.backgroundimage = backgroundimage;
	}

	/**
	 * @return the staffsignatureurl
	 */
	public String getStaffsignatureurl() {
		return staffsignatureurl;
	}

	/**
	 * @param staffsignatureurl
	 *            the staffsignatureurl to set
	 */
	public void setStaffsignatureurl(String staffsignatureurl) {
		this.staffsignatureurl = staffsignatureurl;
	}

	/**
	 * @return the customersignatureurl
	 */
	public String getCustomersignatureurl() {
		return customersignatureurl;
	}

	/**
	 * @param customersignatureurl
	 *            the customersignatureurl to set
	 */
	public void setCustomersignatureurl(String customersignatureurl) {
		this.customersignatureurl = customersignatureurl;
	}

	/**
	 * @return the staffname
	 */
	public String getStaffname() {
		return staffname;
	}

	/**
	 * @param staffname
	 *            the staffname to set
	 */
	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	/**
	 * @return the customername
	 */
	public String getCustomername() {
		return customername;
	}

	/**
	 * @param customername
	 *            the customername to set
	 */
	public void setCustomername(String customername) {
		this.customername = customername;
	}

	/**
	 * @return the workOrderDate
	 */
	public String getWorkOrderDate() {
		return workOrderDate;
	}

	/**
	 * @param workOrderDate
	 *            the workOrderDate to set
	 */
	public void setWorkOrderDate(String workOrderDate) {
		this.workOrderDate = workOrderDate;
	}

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ServiceReportRow [workOrderDetail=" + workOrderDetail
				+ ", comment=" + comment + ", feedback=" + feedback
				+ ", remark=" + remark + ", backgroundimage="
				+ backgroundimage + ", workOrderDate=" + workOrderDate
				+ ", startDate=" + startDate + ", endDate=" + endDate
				+ ", staffsignatureurl=" + staffsignatureurl
				+ ", customersignatureurl=" + customersignatureurl
				+ ", staffname=" + staffname + ", customername=" + customername
				+ "]";
	}

}
