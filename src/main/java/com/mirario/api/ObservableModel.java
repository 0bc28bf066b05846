/*
 * Keeps one current value per model class and lets callers observe it. Publisher holds a
 * BehaviorSubject for each class and mirrors each published value as JSON in private
 * SharedPreferences under the class's simple name. An empty subject is filled from that stored
 * copy the first time it is read. JsonConverter builds models during Gson parsing and republishes
 * each result on the main thread, so parsed data reaches observers and storage.
 */
package com.mirario.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ixvabex.lib.app.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public interface ObservableModel {

    interface IntegerValue extends ObservableModel {

        void setValue(int value);
    }

    interface StringValue extends ObservableModel {

        void setValue(String value);
    }

    class Publisher {

        /**
         * Static, so every caller in the process shares one subject per class. Entries are created
         * on first use and never removed.
         */
        private static HashMap<Class<? extends ObservableModel>, BehaviorSubject<? extends ObservableModel>> sSubjects = new HashMap<>();

        public static <T extends ObservableModel> Observable<T> observe(Class<T> clazz) {
            try {
                // A failed load is ignored here, so the subscriber gets no value until a later
                // publish.
                blockingObserve(clazz);
            } catch (IllegalStateException e) {
                // nop
            }
            return getBehaviorSubject(clazz).asObservable();
        }

        public static <T extends ObservableModel> T blockingObserve(Class<T> clazz) {
            BehaviorSubject<T> subject = getBehaviorSubject(clazz);
            // Storage is read only while the subject is empty. Once it holds a value, that
            // in-memory value always wins.
            if (!subject.hasValue()) {
                try {
                    SharedPreferences pref = BaseApplication.sharedApplicationContext().getSharedPreferences(ObservableModel.class.getName(), Context.MODE_PRIVATE);
                    // The key is the simple name, so two classes with the same simple name share a
                    // single stored entry.
                    String json = pref.getString(clazz.getSimpleName(), null);
                    // A missing key gives a null string, which Gson turns into a null value, and
                    // that leads to the exception below.
                    T value = ApiBuilder.sharedGson().fromJson(json, clazz);
                    if (value == null)
                        throw new IllegalStateException();
                    subject.onNext(value);
                } catch (Exception e) {
                    // A missing entry, bad JSON and a null result all end here as one message-less
                    // IllegalStateException.
                    throw new IllegalStateException();
                }
            }
            return subject.getValue();
        }

        @SuppressWarnings("unchecked")
        public static <T extends ObservableModel> void publish(T value) {
            SharedPreferences pref = BaseApplication.sharedApplicationContext().getSharedPreferences(ObservableModel.class.getName(), Context.MODE_PRIVATE);
            // commit writes synchronously, so the stored copy is current before any subscriber
            // sees the value.
            pref.edit().putString(value.getClass().getSimpleName(), ApiBuilder.sharedGson().toJson(value)).commit();
            // The subject is chosen by runtime class, so a subclass instance reaches observers of
            // the subclass only.
            getBehaviorSubject((Class<T>) value.getClass()).onNext(value);
        }

        public static <T extends ObservableModel> boolean hasValue(Class<T> clazz) {
            if (getBehaviorSubject(clazz).hasValue())
                return true;
            try {
                blockingObserve(clazz);
            } catch (IllegalStateException e) {
                // nop
            }
            // True only if the value from storage loaded successfully.
            return getBehaviorSubject(clazz).hasValue();
        }

        @SuppressWarnings("unchecked")
        private static <T extends ObservableModel> BehaviorSubject<T> getBehaviorSubject(Class<T> clazz) {
            if (!sSubjects.containsKey(clazz))
                sSubjects.put(clazz, BehaviorSubject.create());
            return (BehaviorSubject<T>) sSubjects.get(clazz);
        }
    }

    class JsonConverter implements JsonDeserializer<ObservableModel> {

        /**
         * Used only for models that wrap neither a bare int nor a bare string.
         */
        private Gson mGson;

        public JsonConverter(Gson defaultGson) {
            mGson = defaultGson;
        }

        @Override
        public ObservableModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ObservableModel result;
            try {
                // Such types need a public no-arg constructor, and their JSON is a bare scalar,
                // e.g. 5 becomes a new instance with setValue(5).
                if (IntegerValue.class.isAssignableFrom((Class) typeOfT)) {
                    result = (ObservableModel) ((Class) typeOfT).newInstance();
                    ((IntegerValue) result).setValue(json.getAsInt());
                }
                else if (StringValue.class.isAssignableFrom((Class) typeOfT)) {
                    result = (ObservableModel) ((Class) typeOfT).newInstance();
                    ((StringValue) result).setValue(json.getAsString());
                }
                else {
                    // Without the fallback Gson, structured models cannot be built.
                    if (mGson == null)
                        throw new IllegalStateException();
                    result = mGson.fromJson(json, typeOfT);
                }
            } catch (Exception e) {
                // Any failure, including a wrong JSON shape, is rethrown as IllegalStateException
                // instead of JsonParseException.
                throw new IllegalStateException();
            }
            // The publish is queued on the main looper, so storage and observers update only after
            // deserialize has returned.
            new Handler(Looper.getMainLooper()).post(() -> Publisher.publish(result));
            return result;
        }
    }
}
