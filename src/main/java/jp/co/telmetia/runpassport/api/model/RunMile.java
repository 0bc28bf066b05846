/*
 * Run mile total with its stage and distance figures. Two values are equal when mile and stage
 * match. The format methods add thousands separators.
 */
package jp.co.telmetia.runpassport.api.model;

import java.text.DecimalFormat;

import jp.co.telmetia.runpassport.api.code.Stage;

public class RunMile {
    public int mile;
    public int miles_from;
    public int miles_away;

    public Stage stage;

    @Override
    public boolean equals(Object o) {
        return (o instanceof RunMile)
                && (mile == ((RunMile)o).mile)
                && (stage == ((RunMile)o).stage)
                ;
    }

    public String formatedMile() {
        // e.g. 12345 becomes "12,345" where the locale groups with commas.
        return new DecimalFormat("#,###").format(mile);
    }

    public String formatedMileForNextStage() {
        return new DecimalFormat("#,###").format(miles_away);
    }
}
