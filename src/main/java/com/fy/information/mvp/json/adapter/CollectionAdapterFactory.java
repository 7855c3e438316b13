/*
 * Builds Gson type adapters for any Collection type: create resolves the element type, fetches
 * Gson's adapter for it and a constructor for the concrete collection, and wraps them in the
 * nested adapter. That adapter reads a JSON array element by element into a freshly constructed
 * collection and writes each element back out. Every element goes through RuntimeTypeAdapter, so
 * writes follow each value's actual class. The ConstructorConstructor given to the factory
 * supplies the instances used on each read.
 */
package com.fy.information.mvp.json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Adapt a {@link Collection} by its element type.
 */
public final class CollectionAdapterFactory implements TypeAdapterFactory {

    /**
     * Supplies the ObjectConstructor that builds the concrete collection instance for each
     * requested collection type.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();
        // Returning null tells Gson this factory does not handle the type, so it moves on to the
        // next registered factory; any class implementing Collection, including List and Set,
        // passes.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // For a raw collection type with no type argument, Gson gives Object as the element type,
        // so elements are then read with Gson's Object adapter.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    private static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionTypeAdapter(Gson context, Type elementType,
                                     TypeAdapter<E> elementAdapter,
                                     ObjectConstructor<? extends Collection<E>> constructor) {
            //用运行时类型适配器包装元素适配器
            this.elementAdapter =
                    new RuntimeTypeAdapter<E>(context, elementAdapter, elementType);
            this.constructor = constructor;
        }

        public Collection<E> readCollection(JsonReader in) throws IOException {
            // A JSON null is consumed and turned into an empty collection rather than null, so a
            // null written by writeCollection reads back as an empty collection.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return constructor.construct();
            }

            Collection<E> collection = constructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E asddf = elementAdapter.read(in);
                collection.add(asddf);
            }
            in.endArray();
            return collection;
        }

        public void writeCollection(JsonWriter out, Collection<E> collection) throws IOException {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                elementAdapter.write (out, element);
            }
            out.endArray();
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            return readCollection(in);
        }

        @Override
        public void write(JsonWriter out, Collection<E> value) throws IOException {
            writeCollection(out, value);
        }
    }
}
