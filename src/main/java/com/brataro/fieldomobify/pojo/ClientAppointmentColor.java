/*
 * Stores one client's calendar settings as a row of client_appointment_color. The row holds colour
 * strings for non-shift, undefined-shift, leave and break entries plus the weekly leave days, with
 * no logic beyond getters and setters.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Holds per-client colours for calendar appointment categories, and the client's weekly leave
 * days. Rows are linked by a plain clientId column rather than a relation.
 */
@Entity
@Table(name = "client_appointment_color")
public class ClientAppointmentColor {

    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long id;

    /**
     * Colours are kept as free text. Nothing here checks their format, so any value set is stored
     * as given.
     */
    @Column(name = "non_shift_color")
    private String nonShiftColor;

    @Column(name = "undefined_shift_color")
    private String undefinedShiftColor;

    @Column(name = "leave_color")
    private String leaveColor;

    @Column(name = "break_color")
    private String breakColor;

    /**
     * Nothing here enforces one row per client, so a lookup by clientId may return several rows.
     */
    @Column(name = "client_id")
    private Long clientId;

    /**
     * The client's weekly leave days in the scheduler's week (Sunday = 1 to Saturday = 7), as
     * ",1,7,".
     */
    @Column(name = "weekly_leave")
    private String weeklyLeave;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNonShiftColor() {
        return nonShiftColor;
    }

    public void setNonShiftColor(String nonShiftColor) {
        this.nonShiftColor = nonShiftColor;
    }

    public String getLeaveColor() {
        return leaveColor;
    }

    public void setLeaveColor(String leaveColor) {
        this.leaveColor = leaveColor;
    }

    public String getBreakColor() {
        return breakColor;
    }

    public void setBreakColor(String breakColor) {
        this.breakColor = breakColor;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getWeeklyLeave() {
        return weeklyLeave;
    }

    /**
     * Stores the string as given. The comma-wrapped layout described on the field holds only if
     * callers supply it that way.
     */
    public void setWeeklyLeave(String weeklyLeave) {
        this.weeklyLeave = weeklyLeave;
    }

    public String getUndefinedShiftColor() {
        return undefinedShiftColor;
    }

    public void setUndefinedShiftColor(String undefinedShiftColor) {
        this.undefinedShiftColor = undefinedShiftColor;
    }

}
