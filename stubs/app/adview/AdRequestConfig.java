// Stands in for the ad SDK, which no registry serves: a plain local class with only the members the
// app calls. No network; every request is filled.
package app.adview;

import java.util.ArrayList;
import java.util.List;

/**
 * The request settings shared by all ads (entries: test device ids). -1 means unspecified for the
 * two tags (0 false, 1 true); the rating is "G", "PG", "T", "MA", or null when unspecified.
 */
public final class AdRequestConfig {
    public final int childDirected;
    public final int underAgeOfConsent;
    public final String maxContentRating;
    public final List<String> entries;

    public AdRequestConfig(int childDirected, int underAgeOfConsent, String maxContentRating, List<String> entries) {
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxContentRating = maxContentRating;
        this.entries = entries;
    }

    public static final class Builder {
        public int childDirected = -1;
        public int underAgeOfConsent = -1;
        public String maxContentRating;
        public final List<String> entries = new ArrayList<>();

        public Builder setChildDirected(int childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder setUnderAgeOfConsent(int underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public Builder setMaxContentRating(String maxContentRating) {
            this.maxContentRating = maxContentRating;
            return this;
        }
    }
}
