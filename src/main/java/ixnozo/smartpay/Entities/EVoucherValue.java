/*
 * Holds three lists of Strings named data, voice and idd. None is initialised, so each getter
 * returns null until its setter has run, and each setter stores the caller's list itself rather
 * than a copy.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class EVoucherValue {
    public List<String> data;
    public List<String> voice;
    public List<String> idd;

    public List<String> getData() {
        return data;
    }

    public List<String> getIdd() {
        return idd;
    }

    public List<String> getVoice() {
        return voice;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setIdd(List<String> idd) {
        this.idd = idd;
    }

    public void setVoice(List<String> voice) {
        this.voice = voice;
    }
}
