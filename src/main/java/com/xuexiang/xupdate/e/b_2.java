package com.xuexiang.xupdate.e;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Three no-argument hooks plus one taking a non-null UpdateEntity and optional proxy.
 */
public interface b_2 {

    void a();

    void a(@NonNull UpdateEntity updateEntity, @Nullable com.xuexiang.xupdate.service.a_2 iUpdateProxy);

    void b();

    void c();
}
