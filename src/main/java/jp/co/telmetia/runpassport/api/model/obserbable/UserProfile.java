/*
 * Holds the user profile that the profile endpoints return, and shares it through
 * ObservableModel.Publisher keyed by this class. Its public snake_case fields carry the reply
 * data, and getAge derives an age from birthday.
 */
package jp.co.telmetia.runpassport.api.model.obserbable;

import com.mirario.api.ObservableModel;

import java.util.List;

import jp.co.telmetia.runpassport.api.code.BloodType;
import jp.co.telmetia.runpassport.api.code.Gender;
import jp.co.telmetia.runpassport.api.model.BestTime;
import jp.co.telmetia.runpassport.api.model.License;
import jp.co.telmetia.runpassport.api.model.RunMile;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import rx.Observable;

public final class UserProfile implements ObservableModel {

    public LocalDate birthday;

    public String firstname;

    public String firstname_kana;

    public String lastname;

    public String lastname_kana;

    public String experiences;

    public Gender gender;

    public BloodType blood_type;

    public String image;

    public String run_passport_id;

    public String run_in_month;

    public String jaaf_number_runpassport;

    /**
     * Integer, so it can be null, unlike the primitive booleans here, which default to false.
     */
    public Integer run_this_month;

    public boolean linked_to_runnet;

    public String runnet_user_number;

    public String jaaf_number;

    public RunMile run_mile;

    public ZonedDateTime updated_at;

    public List<License> licenses;

    public List<BestTime> best_times;

    public boolean update_request;

    /**
     * Counts whole years from birthday to today's date in the system default zone. A birthday one
     * day short of 24 years ago gives 23, and the next day gives 24. A null birthday returns -1,
     * and a birthday after today gives zero or less.
     */
    public long getAge() {
        return birthday != null ? birthday.until(LocalDate.now(), ChronoUnit.YEARS) : -1;
    }

    public static Observable<UserProfile> observe() {
        return ObservableModel.Publisher.observe(UserProfile.class);
    }

    public static UserProfile blockingObserve() {
        return ObservableModel.Publisher.blockingObserve(UserProfile.class);
    }

    public static boolean hasValue() {
        return ObservableModel.Publisher.hasValue(UserProfile.class);
    }
}
