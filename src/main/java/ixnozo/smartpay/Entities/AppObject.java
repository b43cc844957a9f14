/*
 * Describes an app entry by name, URL, package type and logo, all strings with plain accessors.
 */
package ixnozo.smartpay.Entities;

public class AppObject {
    public String name;
    public String url;
    public String apkType;
    public String appLogo;

    /**
     * Only name and url are set here; apkType and appLogo stay null until their setters run, so
     * readers must handle a missing type or logo.
     */
    public AppObject(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getApkType() {
        return apkType;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setApkType(String apkType) {
        this.apkType = apkType;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
