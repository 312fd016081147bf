package com.fennenex.palcomp3.frontend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.google.protobuf.MessageLite;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonSerializer;
import unnamed.ObjectUtils;

public class ParamsManager implements ProGuardSafe {
    /**
     * Returns a parameter loader that is able to get parameters as JSON blobs in any supported context.
     **/
    public static ParamLoader<Object> asJson() {
        return sJsonLoader;
    }

    /**
     * Returns a parameter loader that is able to get parameters as Parcelables in any supported context.
     */
    public static ParamLoader<Parcelable> asParcelable() {
        return sParcelableLoader;
    }

    /**
     * Reads one byte-array record, as written by writeProto. The object passed in only serves as a
     * prototype for newBuilderForType. Parse errors are logged and give null.
     */
    private static <T extends MessageLite> T readProto(Parcel parcel, T obj) {
        try {
            byte[] buf = parcel.createByteArray();
            return (T) obj.newBuilderForType().mergeFrom(buf).build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a count followed by that many records, mirroring writeProtoList, so read order must
     * match write order. The class needs a public no-arg constructor. A record that fails to parse
     * becomes a null entry, because readProto catches its own errors. Failing to create the
     * prototype or read the count gives an empty list.
     */
    public static <T extends MessageLite> ArrayList<T> readProtoList(Parcel parcel, Class<T> operatorClass) {
        try {
            T obj = operatorClass.newInstance();
            int size = parcel.readInt();
            ArrayList<T> list = new ArrayList<T>(size);
            for (int i = 0; i < size; ++i) {
                T item = readProto(parcel, obj);
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    /**
     * Stores the whole serialized message as one length-prefixed byte array, so each record can be
     * read back separately.
     */
    public static <T extends MessageLite> void writeProto(Parcel parcel, T msg) {
        byte[] blob = msg.toByteArray();
        parcel.writeByteArray(blob, 0, blob.length);
    }

    /**
     * Writes the count first, which readProtoList needs to know how many records follow.
     */
    public static <T extends MessageLite> void writeProtoList(Parcel parcel, List<T> list) {
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; ++i) {
            T item = list.get(i);
            writeProto(parcel, item);
        }
    }

    /**
     * Same as the private overload, but it builds the prototype from a class with a public no-arg
     * constructor. Any failure gives null.
     */
    public static <T extends MessageLite> T readProto(Parcel parcel, Class<T> operatorClass) {
        try {
            T obj = operatorClass.newInstance();
            return readProto(parcel, obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ParamLoader<Object> sJsonLoader = new JsonLoader();
    private static ParamLoader<Parcelable> sParcelableLoader = new ParcelableLoader();

    public interface ParamLoader<K> {
        /**********
         * GETTERS
         **********/
        /**
         * Retrieves the desired object from the bundle identified as its class name.<br/>
         * If you want to use this method, make sure to use {@link #setOnFragment(Fragment, Object)} to be able to load an object later.
         */
        public <T> T getFromBundle(Bundle bundle, Class<T> clazz);
        /**
         * Retrieves the desired object from the fragment with its class name.<br/>
         * If you want to use this method, make sure to use {@link #setOnFragment(Fragment, Object)} to be able to load an object later.
         */
        public <T> T getFromFragment(Fragment frag, Class<T> clazz);
        /**
         * Retrieves the desired object from the intent with its class name.<br/>
         * If you want to use this method, make sure to use {@link #createIntent(Context, Class, Object)} to be able to load an object later.
         */
        public <T> T getFromIntent(Intent intent, Class<T> clazz);

		/**********
         * SETTERS
         **********/
        /**
         * Sets the desired object onto a fragment.<br/>
         * Use this method only if you want to fetch the object later on using {@link #getFromFragment(Fragment, Class)}
         */
        public void setOnFragment(Fragment frag, K obj);

        /**
         * Creates an intent for the given class carrying the object.<br/>
         * Use only if you want to fetch the object later on using {@link #getFromIntent(Intent, Class)}.
         */
        public Intent createIntent(Context context, Class clazz, K obj);
    }

    /**
     * Static class used to load Parcelable objects
     */
    public static class ParcelableLoader implements ParamLoader<Parcelable> {
        /**********
         * GETTERS
         **********/
        @Override
        public <T> T getFromBundle(Bundle bundle, Class<T> clazz) {
            T obj = null;
            if (bundle != null) {
                // Keys are Class.toString(), such as "class com.example.Foo". The lookup class
                // must be the exact runtime class the object was stored under. A subclass instance
                // stored here isn't found under its superclass.
                obj = (T) ObjectUtils.unwrap(bundle.getParcelable(clazz.toString()));
            }
            return obj;
        }

        @Override
        public <T> T getFromFragment(Fragment fragment, Class<T> clazz) {
            // Fragments without arguments pass a null bundle, which gives null.
            Bundle args = fragment.getArguments();
            return getFromBundle(args, clazz);
        }

        @Override
        public <T> T getFromIntent(Intent intent, Class<T> clazz) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return null;
            }
            return getFromBundle(extras, clazz);
        }

        /**********
         * SETTERS
         **********/
        @Override
        public Intent createIntent(Context context, Class clazz, Parcelable obj) {
            Intent intent = new Intent(context, clazz);
            // A null object gives an intent with no extra, and getFromIntent then returns null.
            if (obj != null) {
                putParcelableExtra(intent, obj);
            }
            return intent;
        }

        /**
         * The object must not be null, because its runtime class forms the key.
         */
        public void putParcelableExtra(Intent intent, Parcelable obj) {
            intent.putExtra(obj.getClass().toString(), obj);
        }

        public void putParcelableInBundle(Bundle args, Parcelable obj) {
            args.putParcelable(obj.getClass().toString(), obj);
        }

        @Override
        public void setOnFragment(Fragment frag, Parcelable obj) {
            // Replaces any arguments the fragment already had with a new bundle holding only this
            // object.
            Bundle args = new Bundle();
            putParcelableInBundle(args, obj);
            frag.setArguments(args);
        }
    }

    /**
     * Static class used to load objects stored as JSON blobs
     */
    public static class JsonLoader implements ParamLoader<Object> {
        /**********
         * GETTERS
         **********/
        @Override
        public <T> T getFromBundle(Bundle bundle, Class<T> clazz) {
            if (bundle == null) {
                return null;
            }
            String json = bundle.getString(clazz.toString());
            if (json == null) {
                return null;
            }
            JsonSerializer ser = new JsonSerializer();
            // The stored JSON is parsed back using the requested class. As with Parcelables, that
            // class has to match the stored runtime class, or the key misses.
            return (T) ObjectUtils.unwrap(ser.parseObject(json, clazz));
        }

        @Override
        public <T> T getFromFragment(Fragment fragment, Class<T> clazz) {
            Bundle args = fragment.getArguments();
            return getFromBundle(args, clazz);
        }

        @Override
        public <T> T getFromIntent(Intent intent, Class<T> clazz) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return null;
            }
            return getFromBundle(extras, clazz);
        }

        /**********
         * SETTERS
         **********/
        @Override
        public void setOnFragment(Fragment fragment, Object obj) {
            // Overwrites existing fragment arguments. The object must not be null, because its
            // class names the key.
            Bundle args = new Bundle();
            putJsonInBundle(args, obj);
            fragment.setArguments(args);
        }

        @Override
        public Intent createIntent(Context context, Class clazz, Object obj) {
            Intent intent = new Intent(context, clazz);
            if (obj != null) {
                putJsonExtra(intent, obj);
            }
            return intent;
        }

        /**
         * Both the key and the serialization type come from the runtime class, not from a declared
         * type.
         */
        public void putJsonExtra(Intent intent, Object obj) {
            JsonSerializer ser = new JsonSerializer();
            String json = ser.serializeObject(obj, obj.getClass());
            intent.putExtra(obj.getClass().toString(), json);
        }

        public void putJsonInBundle(Bundle args, Object obj) {
            JsonSerializer ser = new JsonSerializer();
            String json = ser.serializeObject(obj, obj.getClass());
            args.putString(obj.getClass().toString(), json);
        }
    }
}
