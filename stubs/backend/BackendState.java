/*
 * Keeps the seed JSON read from backend/seed.json on the class path and, for each device, a User
 * whose sets and maps record what it has imported, seen, finished, read, favourited or agreed to;
 * users are indexed by uid and by security token. The view methods join the two: races(user) drops
 * seed races whose status is "importable" unless this device imported them, and race, checkins,
 * entryCard, runMile and the unread result and check-in counts all start from that list, so a race
 * that was not imported stays out of all of them. The JSON handed out is built from Gson deep
 * copies of seed entries, with server-side or location fields removed and per-device counts and
 * flags added, so the seed itself is left unchanged. profileJson reads user.mProfile without a
 * null check, so ensureProfile must run first for that user. now() gives the current time at
 * UTC+9, cut to whole seconds, as ISO-8601 text.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's backend (its data): the seed data read from seed.json beside this file
 * (on the class path as backend/seed.json) and what each signed-up device has done since.
 */
final class BackendState {

    /** Race fields kept on the server: the app gets them from their own endpoints or never. */
    private static final String[] RACE_SERVER_FIELDS =
            {"status", "run_pass_code", "runnet_id", "checkins", "boards", "entry_cards", "results", "photos"};

    /** One device: its credentials and everything it has stored or opened. */
    static final class User {
        final int mNumber;
        final String mUid;
        /** base64url text of the secret, as sent at sign-up; it is the HMAC key. */
        final String mSecretKey;
        String mSecurityToken;
        JsonObject mProfile;
        byte[] mImage;
        JsonObject mRunnetAccount;
        String mDeviceToken;
        /** Race id to entry type (1 board, 2 entry) for the races this device imported. */
        final Map<String, Integer> mEntryTypes = new HashMap<>();
        final Set<Integer> mFinishedCheckins = new HashSet<>();
        final Set<Integer> mSeenCheckins = new HashSet<>();
        final List<JsonObject> mEarnedStamps = new ArrayList<>();
        final Map<String, Integer> mSeenBoards = new HashMap<>();
        final Set<String> mReadResults = new HashSet<>();
        final Set<String> mSeenPhotos = new HashSet<>();
        final Map<Integer, Boolean> mFavourites = new HashMap<>();
        final Map<Integer, JsonObject> mAgreements = new HashMap<>();
        final Set<Integer> mOpenedInformation = new HashSet<>();
        String mLastAccessed;
        String mShownLastAccessed;

        User(int number, String uid, String secretKey) {
            mNumber = number;
            mUid = uid;
            mSecretKey = secretKey;
        }
    }

    final JsonObject mSeed;
    final Map<String, User> mUsersByUid = new HashMap<>();
    final Map<String, User> mUsersByToken = new HashMap<>();

    BackendState(JsonObject seed) {
        mSeed = seed;
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendState.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IOException("backend/seed.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(9)).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    List<JsonObject> seedList(String key) {
        return objects(mSeed.get(key));
    }

    // ---- races

    /** The seed races this device has: entered, completed or imported. */
    List<JsonObject> races(User user) {
        List<JsonObject> races = new ArrayList<>();
        for (JsonObject race : seedList("races")) {
            if (!"importable".equals(string(race, "status")) || user.mEntryTypes.containsKey(string(race, "id"))) {
                races.add(race);
            }
        }
        return races;
    }

    JsonObject race(User user, String id) {
        for (JsonObject race : races(user)) {
            if (id.equals(string(race, "id"))) {
                return race;
            }
        }
        return null;
    }

    int entryType(User user, JsonObject race) {
        Integer imported = user.mEntryTypes.get(string(race, "id"));
        return imported != null ? imported : race.get("entry_type").getAsInt();
    }

    /** A race as the app gets it: without the server's fields, with this device's counts. */
    JsonObject raceJson(User user, JsonObject race) {
        JsonObject json = race.deepCopy();
        for (String field : RACE_SERVER_FIELDS) {
            json.remove(field);
        }
        String id = string(race, "id");
        int newCheckins = 0;
        for (JsonObject checkin : objects(race.get("checkins"))) {
            int checkinId = checkin.get("id").getAsInt();
            if (!user.mSeenCheckins.contains(checkinId) && !user.mFinishedCheckins.contains(checkinId)) {
                newCheckins++;
            }
        }
        int boards = race.getAsJsonArray("boards").size();
        int newBoards = Math.max(0, boards - user.mSeenBoards.getOrDefault(id, 0));
        boolean hasResults = race.getAsJsonArray("results").size() > 0;
        int unreadPhotos = race.getAsJsonArray("photos").size() > 0 && !user.mSeenPhotos.contains(id) ? 1 : 0;
        json.addProperty("entry_type", entryType(user, race));
        json.addProperty("new_checkin_count", newCheckins);
        json.addProperty("new_boards_count", newBoards);
        json.addProperty("unread_board_count", newBoards);
        json.addProperty("has_results", hasResults);
        json.addProperty("has_unread_result", hasResults && !user.mReadResults.contains(id) ? 1 : 0);
        json.addProperty("has_unread_photos", unreadPhotos);
        json.addProperty("has_unread_result_photos", unreadPhotos);
        json.add("race_result", resultItems(user, race));
        return json;
    }

    /** The race's result entries with their photos. */
    JsonArray resultItems(User user, JsonObject race) {
        JsonArray items = new JsonArray();
        for (JsonObject result : objects(race.get("results"))) {
            JsonObject item = result.deepCopy();
            item.remove("photo_ids");
            JsonArray photos = new JsonArray();
            for (JsonElement photoId : result.getAsJsonArray("photo_ids")) {
                for (JsonObject photo : objects(race.get("photos"))) {
                    if (photo.get("id").getAsInt() == photoId.getAsInt()) {
                        photos.add(photoJson(user, photo));
                    }
                }
            }
            item.add("photos", photos);
            items.add(item);
        }
        return items;
    }

    JsonObject photoJson(User user, JsonObject photo) {
        JsonObject json = photo.deepCopy();
        Boolean favourite = user.mFavourites.get(photo.get("id").getAsInt());
        if (favourite != null) {
            json.addProperty("favourite", favourite);
        }
        return json;
    }

    // ---- check-ins

    /** The check-ins of this device's races not yet run: [race, checkin] pairs. */
    List<JsonObject[]> checkins(User user) {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonObject race : races(user)) {
            if (!"completed".equals(string(race, "status"))) {
                for (JsonObject checkin : objects(race.get("checkins"))) {
                    list.add(new JsonObject[] {race, checkin});
                }
            }
        }
        return list;
    }

    JsonObject checkinJson(User user, JsonObject checkin) {
        JsonObject json = checkin.deepCopy();
        json.remove("latitude");
        json.remove("longitude");
        json.remove("radius");
        json.remove("password");
        json.remove("stamp_type");
        json.addProperty("finished", user.mFinishedCheckins.contains(checkin.get("id").getAsInt()));
        json.addProperty("require_password", string(checkin, "password") != null);
        return json;
    }

    int unreadCheckinCount(User user) {
        int count = 0;
        for (JsonObject[] pair : checkins(user)) {
            int id = pair[1].get("id").getAsInt();
            if (!user.mSeenCheckins.contains(id) && !user.mFinishedCheckins.contains(id)) {
                count++;
            }
        }
        return count;
    }

    int unreadResultCount(User user) {
        int count = 0;
        for (JsonObject race : races(user)) {
            if (race.getAsJsonArray("results").size() > 0 && !user.mReadResults.contains(string(race, "id"))) {
                count++;
            }
        }
        return count;
    }

    int unreadInformationCount(User user) {
        int count = 0;
        for (JsonObject information : seedList("information")) {
            if (!user.mOpenedInformation.contains(information.get("id").getAsInt())) {
                count++;
            }
        }
        return count;
    }

    /** Stamps held before (seed) and earned here by check-ins. */
    List<JsonObject> stamps(User user) {
        List<JsonObject> stamps = seedList("stamps");
        stamps.addAll(user.mEarnedStamps);
        return stamps;
    }

    // ---- profile

    JsonObject runMile(User user) {
        int mile = user.mRunnetAccount != null ? user.mRunnetAccount.get("run_mile").getAsInt() : 0;
        for (JsonObject[] pair : checkins(user)) {
            if (user.mFinishedCheckins.contains(pair[1].get("id").getAsInt())) {
                mile += pair[1].get("run_mile").getAsInt();
            }
        }
        String stage = "";
        int from = 0;
        int next = -1;
        for (JsonObject s : seedList("run_mile_stages")) {
            int stageFrom = s.get("from").getAsInt();
            if (stageFrom <= mile) {
                stage = string(s, "stage");
                from = stageFrom;
            } else if (next < 0) {
                next = stageFrom;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("mile", mile);
        json.addProperty("miles_from", from);
        json.addProperty("miles_away", next < 0 ? 0 : next - mile);
        json.addProperty("stage", stage);
        return json;
    }

    JsonObject ensureProfile(User user) {
        if (user.mProfile == null) {
            user.mProfile = new JsonObject();
            user.mProfile.addProperty("run_passport_id", String.format("RP%08d", user.mNumber));
            user.mProfile.addProperty("image", "/images/person.png");
            user.mProfile.addProperty("linked_to_runnet", false);
            user.mProfile.addProperty("update_request", false);
            user.mProfile.add("licenses", new JsonArray());
            user.mProfile.add("best_times", new JsonArray());
        }
        return user.mProfile;
    }

    JsonObject profileJson(User user) {
        JsonObject json = user.mProfile.deepCopy();
        json.add("run_mile", runMile(user));
        return json;
    }

    // ---- entry cards

    /** [race, card] of the card with this id among this device's races, or null. */
    JsonObject[] entryCard(User user, int id) {
        for (JsonObject race : races(user)) {
            for (JsonObject card : objects(race.get("entry_cards"))) {
                if (card.get("id").getAsInt() == id) {
                    return new JsonObject[] {race, card};
                }
            }
        }
        return null;
    }

    JsonObject entryCardJson(User user, JsonObject card) {
        JsonObject json = card.deepCopy();
        JsonObject agreement = user.mAgreements.get(card.get("id").getAsInt());
        if (agreement != null) {
            // the app opens the agreement form while a card has a contact or covenants to fill in
            json.add("emergency_contact", JsonNull.INSTANCE);
            json.add("covenants", JsonNull.INSTANCE);
            json.add("agree_at", agreement.get("agree_at"));
        }
        return json;
    }
}
