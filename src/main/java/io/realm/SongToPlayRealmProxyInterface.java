/*
 * Declares paired realmGet$/realmSet$ accessors for eleven song fields, one getter and one setter
 * each, so an implementing class reads and writes every field through methods whose type matches
 * that field's value.
 */
package io.realm;

public interface SongToPlayRealmProxyInterface {
    /**
     * songId is a long, while dbID below is an int; the two are separate fields with their own
     * accessors.
     */
    public long realmGet$songId();
    public void realmSet$songId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$artist();
    public void realmSet$artist(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public int realmGet$bpm();
    public void realmSet$bpm(int value);
    public String realmGet$genre();
    public void realmSet$genre(String value);
    public String realmGet$fullUrl();
    public void realmSet$fullUrl(String value);
    public int realmGet$dbID();
    public void realmSet$dbID(int value);
    public boolean realmGet$favourite();
    public void realmSet$favourite(boolean value);
}
