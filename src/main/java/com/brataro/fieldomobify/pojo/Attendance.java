/*
 * Records one staff member's clock-in and clock-out, persisted in the attendance table and linked
 * to a PartyContact: times, addresses, notes, stored hours and audit dates. Several transient
 * strings carry form or view values that are never saved. getDisplayTime builds a readable
 * duration. It prefers the stored hours and falls back to the gap between the in and out times.
 */
package com.brataro.fieldomobify.pojo;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;

@Entity
@Table(name = "attendance")
public class Attendance {

    @Id
    @GeneratedValue
    @Column(name = "attendance_id")
    private Long attendanceId = 0l;

    @Column(name = "in_time")
    private Date inTime;

    @Column(name = "out_time")
    private Date outTime;

    @Column(name = "hours")
    private Double hours;

    @Column(name = "createDate")
    private Date createDate;

    @Column(name = "modifiedDate")
    private Date modifiedDate;

    @Column(name  ="in_address")
    private String inAddress;

    @Column(name = "out_address")
    private String outAddress;

    @Column(name = "notes")
    private String notes;

    /**
     * These transient fields hold text forms of the times for input or display; JPA neither stores
     * them nor fills them when a row is loaded.
     */
    @Transient
    private String inTimeString;
    @Transient
    private String outTimeString;
    @Transient
    private String displayTime;

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    @Transient
    private String attend;

    /**
     * Saving, merging, refreshing or detaching an attendance also applies that operation to the
     * linked PartyContact. Deleting an attendance leaves the PartyContact in place.
     */
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
    @Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
    @JoinColumn(name = "fk_party_contact_id")
    private PartyContact staff;

    public Long getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(Long attendanceId) {
        this.attendanceId = attendanceId;
    }

    public PartyContact getStaff() {
        return staff;
    }

    public void setStaff(PartyContact staff) {
        this.staff = staff;
    }

    public Date getInTime() {
        return inTime;
    }

    public void setInTime(Date inTime) {
        this.inTime = inTime;
    }

    public Date getOutTime() {
        return outTime;
    }

    public void setOutTime(Date outTime) {
        this.outTime = outTime;
    }

    public Double getHours() {
        return hours;
    }

    public void setHours(Double hours) {
        this.hours = hours;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getInTimeString() {
        return inTimeString;
    }

    public void setInTimeString(String inTimeString) {
        this.inTimeString = inTimeString;
    }

    public String getOutTimeString() {
        return outTimeString;
    }

    public void setOutTimeString(String outTimeString) {
        this.outTimeString = outTimeString;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getInAddress() {
        return inAddress;
    }

    public void setInAddress(String inAddress) {
        this.inAddress = inAddress;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public void setOutAddress(String outAddress) {
        this.outAddress = outAddress;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Rebuilds displayTime on every call and stores it in the field, so the result follows the
     * current hours and times. With positive hours, 2.5 gives 150 minutes, then 2 whole hours with
     * 30 left, and the text "2Hrs , 30 Min". Minutes are truncated. Exactly 1.0 gives 60, which is
     * not over 60, so it reads "60 Min". With no positive hours and both times set, the
     * millisecond gap is split instead. If neither applies, the result is empty.
     */
    public String getDisplayTime() {
        displayTime = "";
        if (hours != null && hours > 0.0) {
            Double d = hours * 60;
            Integer i = 0;
            if (d > 60) {
                i = d.intValue() / 60;
                d = d - (i * 60);
            }

            if (i > 0) {
                displayTime = i + "Hrs , ";
            }

            displayTime = displayTime + d.intValue() + " Min";

        } else if (this.inTime != null && this.outTime != null) {
            // Example: a gap of 12,340,000 ms is 3.43 hours, which gives "3 Hrs". The remaining
            // 1,540,000 ms is 25.67 minutes, adding ", 25 Min". The last 40,000 ms adds ", 40
            // Sec".
            Long milliseconds = getOutTime().getTime() - this.inTime.getTime();

            // Under one hour d is reset to 0, so the minute and second steps subtract no whole
            // hours.
            Double d = milliseconds / (1000 * 60 * 60.0);
            // Hours
            if (d >= 1)
                displayTime = displayTime + d.intValue() + " Hrs";
            else
                d = 0.0;

            Double min = (milliseconds - (d.intValue() * 1000 * 60 * 60)) / (1000 * 60.0);
            // Minutes
            if (min >= 1) {
                // Adds the separator only when an earlier part was written, so a 45-minute gap
                // reads "45 Min" with no leading comma.
                if (!displayTime.trim().equalsIgnoreCase(""))
                    displayTime = displayTime + ", ";

                displayTime = displayTime + min.intValue() + " Min";
            } else {
                min = 0.0;
            }

            // Seconds are appended only when more than 1 second remains after hours and minutes
            // are removed.
            Double sec = (milliseconds - ((d.intValue() * 1000 * 60 * 60) + (min.intValue() * 1000 * 60))) / 1000.0;
            // Seconds
            if (sec > 1) {
                if (!displayTime.trim().equalsIgnoreCase(""))
                    displayTime = displayTime + ", ";

                displayTime = displayTime + sec.intValue() + " Sec";
            }
        }
        return displayTime;
    }

    /**
     * Whatever is set here is replaced the next time getDisplayTime runs.
     */
    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    @Override
    public String toString() {
        // Prints the displayTime field as last computed, without recomputing it, and includes the
        // linked staff object's own string form.
        return "Attendance [attendanceId=" + attendanceId + ", inTime=" + inTime + ", outTime=" + outTime + ", hours="
                + hours + ", createDate=" + createDate + ", modifiedDate=" + modifiedDate + ", inAddress=" + inAddress
                + ", outAddress=" + outAddress + ", notes=" + notes + ", inTimeString=" + inTimeString
                + ", outTimeString=" + outTimeString + ", displayTime=" + displayTime + ", attend=" + attend + ", staff="
                + staff + "]";
    }

}
