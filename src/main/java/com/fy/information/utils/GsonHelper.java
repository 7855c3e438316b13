/*
 * Builds one shared, lenient Gson for loose server JSON. Numbers sent as strings are parsed, an
 * empty string reads as 0, and a JSON null string reads as "". Collections are read through
 * CollectionAdapterFactory, which is fed the builder's registered instance creators. The fromJson
 * helpers return null instead of throwing when parsing fails, so callers must check for null.
 */
package com.fy.information.utils;

import android.text.TextUtils;

import com.fy.information.mvp.json.adapter.CollectionAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonHelper {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * GsonHelper.
     */
    private static volatile GsonHelper instance;  //声明成 volatile
    private Gson gson;

    public static GsonHelper getInstance() {
        if (instance == null) {
            synchronized (GsonHelper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a Gson.
                if (instance == null) {
                    instance = new GsonHelper();
                }
            }
        }
        return instance;
    }


    private GsonHelper() {

        GsonBuilder gsonBuilder = new GsonBuilder();

        TypeAdapter doubleTypeAdapter = new TypeAdapter<Double>() {
            @Override
            public void write(JsonWriter writer, Double value) throws IOException {
                writeNumber(writer, value);
            }

            @Override
            public Double read(JsonReader reader) throws IOException {
                try {
                    // A NumberFormatException is rethrown as a JsonSyntaxException, which the
                    // fromJson helpers catch, so a bad number makes them return null.
                    return readDouble(reader);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            private Double readDouble(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                } else if (in.peek() == JsonToken.STRING) {
                    String result = in.nextString();
                    if (TextUtils.isEmpty(result)) {
                        result = "0";
                    }
                    return Double.parseDouble(result);
                } else {
                    return in.nextDouble();
                }
            }

            private void writeNumber(JsonWriter writer, Number value) throws IOException {
                // JsonWriter writes a null Number as a JSON null.
                writer.value(value);
            }
        };


        TypeAdapter longTypeAdapter = new TypeAdapter<Long>() {
            @Override
            public void write(JsonWriter writer, Long value) throws IOException {
                writeNumber(writer, value);
            }

            @Override
            public Long read(JsonReader reader) throws IOException {
                try {
                    return readLong(reader);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            private Long readLong(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                } else if (in.peek() == JsonToken.STRING) {
                    String result = in.nextString();
                    if (TextUtils.isEmpty(result)) {
                        result = "0";
                    }
                    // For example, "3" reads as 3 and "" reads as 0, while "1.5" or " " (not empty
                    // for TextUtils) fails parseLong.
                    return Long.parseLong(result);
                } else {
                    // A JSON number 3.0 is read as 3, and 3.5 makes nextLong throw
                    // NumberFormatException, which read converts.
                    return in.nextLong();
                }
            }

            private void writeNumber(JsonWriter writer, Number value) throws IOException {
                writer.value(value);
            }
        };


        TypeAdapter intTypeAdapter = new TypeAdapter<Integer>() {
            @Override
            public void write(JsonWriter writer, Integer value) throws IOException {
                writeNumber(writer, value);
            }

            @Override
            public Integer read(JsonReader reader) throws IOException {
                try {
                    return readInt(reader);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            private Integer readInt(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                } else if (in.peek() == JsonToken.STRING) {
                    String result = in.nextString();
                    if (TextUtils.isEmpty(result)) {
                        result = "0";
                    }
                    // A string beyond the int range, such as "3000000000", fails parseInt and ends
                    // as a JsonSyntaxException.
                    return Integer.parseInt(result);
                } else {
                    return in.nextInt();
                }
            }

            private void writeNumber(JsonWriter writer, Number value) throws IOException {
                writer.value(value);
            }
        };


        TypeAdapter stringTypeAdapter = new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                writeString(out, value);
            }

            @Override
            public String read(JsonReader in) throws IOException {

                return readString(in);
            }

            public String readString(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    // Only an explicit JSON null becomes ""; a key absent from the JSON never
                    // reaches this adapter and leaves the field at its default.
                    in.nextNull();
                    return "";
                }
                // nextString also accepts a number token, so 12 is read as "12".
                String value = in.nextString();
                return value;
            }

            public void writeString(JsonWriter out, String value) throws IOException {
                // A null written here comes back as "" when it is read again.
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.value(value);
            }
        };
        // Each factory covers both the primitive and the boxed type, so int and Integer fields
        // both use the lenient adapter. Registered factories are consulted before Gson's built-in
        // ones.
        gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, String.class, stringTypeAdapter));
        gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, doubleTypeAdapter));
        gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, longTypeAdapter));
        gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, intTypeAdapter));


        // Reuse the builder's registered instance creators for the collection adapter
        try {
            // GsonBuilder exposes its instance creators only through this private field, so
            // reflection is used. If the field is missing, the stack trace is printed, the factory
            // is not registered, and Gson's own collection handling applies.
            Field field = gsonBuilder.getClass().getDeclaredField("instanceCreators");
            field.setAccessible(true);
            Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) field.get(gsonBuilder);
            gsonBuilder.registerTypeAdapterFactory(new CollectionAdapterFactory(new ConstructorConstructor(instanceCreators)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // Lenient parsing also accepts non-standard JSON such as unquoted names and single-quoted
        // strings.
        gson = gsonBuilder.setLenient().create();
    }


    public Gson getGson() {
        return gson;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    /**
     * Any JsonSyntaxException gives null, and a null or empty json string also gives null. Other
     * Gson exceptions still propagate.
     */
    public <T> T fromJson(String json, Type type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {

        }
        return t;
    }

    public <T> List<T> fromJsonToList(String json, Class<T> elementType) {
        // A Class cannot carry a generic argument, so List<elementType> is built as a runtime
        // ParameterizedType for Gson.
        ListParameterizedType<T> type = new ListParameterizedType<T>(elementType);
        List<T> list = null;
        try {
            list = gson.fromJson(json, type);
        } catch (JsonParseException e) {

        }
        return list;
    }

    public <T> List<Map<String, T>> fromJsonToListOfMaps(String json) {
        List<Map<String, T>> list = null;
        try {
            // T is erased inside this TypeToken, so the map values are read as plain JSON values
            // (numbers as Double, objects as maps) whatever T the caller names.
            list = gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {

        }
        return list;
    }

    public <T> Map<String, T> fromJsonToMap(String json) {
        Map<String, T> stringTMap = null;
        try {
            // The same erasure applies here: the value type is not the caller's T but whatever the
            // JSON holds.
            Type type = new TypeToken<Map<String, T>>() {
            }.getType();
            stringTMap = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {

        }
        return stringTMap;
    }

    /**
     * A minimal ParameterizedType standing for List<elementClass>, used only by fromJsonToList.
     */
    private class ListParameterizedType<T> implements ParameterizedType {
        private Class<T> elementClass;

        public ListParameterizedType(Class<T> elementClass) {
            this.elementClass = elementClass;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementClass};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            // List is a top-level type, so it has no owner type.
            return null;
        }
    }
}
