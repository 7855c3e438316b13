/*
 * Wraps a delegate Gson adapter so reads pass straight through while writes may switch to the
 * adapter for the value's runtime class, which lets subclass fields be written when the declared
 * type is a plain class or type variable.
 */
package com.fy.information.mvp.json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 写入时按值的运行时类型选择适配器的包装适配器
 */
public class RuntimeTypeAdapter<T> extends TypeAdapter<T> {

    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = type;
    }


    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        Type runtimeType = resolveType (declaredType, value);
        // The check is by reference: when the value's class is exactly the declared Class,
        // getClass returns that same object and the delegate is kept. Example: declared Number
        // with an Integer value looks up Gson's Integer adapter.
        if (runtimeType != declaredType) {
            //不同运行时类型的适配器
            chosen = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(runtimeType));
            if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter) {
                if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    //运行时类型只有反射适配器时，优先使用声明类型的非反射适配器
                    chosen = delegate;
                }
            }
        }
        chosen.write(out, value);
    }

    private Type resolveType(Type type, Object value) {
        // A null value keeps the declared type, so the delegate writes the null.
        if (value == null) return type;

        //声明类型为Object、类型变量或类时，使用值的运行时类型
        if (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>) {
            return value.getClass();
        }
        return type;
    }

}
