/*
 * Holds one time window, with start, late and end Dates, a QR-code URL and a checkinSettingId
 * string. It is plain Serializable with no table annotation. CheckinSetting keeps a list of these
 * next to its own single set of the same time and URL fields.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckinTime implements Serializable {

    private static final long serialVersionUID = -7556225465887980613L;

    private String checkinSettingId;
    /**
     * The Dates are stored and returned as the same objects with no order check, so start may fall
     * after end if a caller sets them that way.
     */
    private Date checkinStartTime;
    private Date checkinLateTime;
    private Date checkinEndTime;
    private String checkinQrcodeUrl;

    public String getCheckinSettingId() {
        return this.checkinSettingId;
    }

    public Date getCheckinStartTime() {
        return this.checkinStartTime;
    }

    public Date getCheckinLateTime() {
        return this.checkinLateTime;
    }

    public Date getCheckinEndTime() {
        return this.checkinEndTime;
    }

    public String getCheckinQrcodeUrl() {
        return this.checkinQrcodeUrl;
    }

    public void setCheckinSettingId(String checkinSettingId) {
        this.checkinSettingId = checkinSettingId;
    }

    public void setCheckinStartTime(Date checkinStartTime) {
        this.checkinStartTime = checkinStartTime;
    }

    public void setCheckinLateTime(Date checkinLateTime) {
        this.checkinLateTime = checkinLateTime;
    }

    public void setCheckinEndTime(Date checkinEndTime) {
        this.checkinEndTime = checkinEndTime;
    }

    public void setCheckinQrcodeUrl(String checkinQrcodeUrl) {
        this.checkinQrcodeUrl = checkinQrcodeUrl;
    }

    @Override
    public String toString() {
        // CheckinSetting.toString relies on this method when it prints its checkinTimeList.
        return "CheckinTime(checkinSettingId=" + this.getCheckinSettingId() + ", checkinStartTime=" + this.getCheckinStartTime() + ", checkinLateTime=" + this.getCheckinLateTime() + ", checkinEndTime=" + this.getCheckinEndTime() + ", checkinQrcodeUrl=" + this.getCheckinQrcodeUrl() + ")";
    }
}
