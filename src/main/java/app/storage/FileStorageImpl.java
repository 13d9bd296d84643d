/*
 * Implements FileStorage over files in the context's files directory by running each operation
 * through d0_2.N with d_2.d. read and delete use FileOperation with ids 1 and 0, and write uses
 * CoroutineEffect with id 7 and the value. read returns the operation's result directly. write and
 * delete return the suspension marker or else the unit value z_2.a.
 */
package app.storage;

import android.content.Context;

import app.compose.CoroutineEffect;

import com.prirador.shared.data.local.FileStorage;

import jh.z_2;

import oh.c;

import rk.d0_2;
import rk.n0_2;

import yk.d_2;
import yk.e;

public final class FileStorageImpl implements FileStorage {
    /**
     * Source of the files directory that FileOperation resolves every name against.
     */
    public final Context context;

    public FileStorageImpl(Context context) {
        this.context = context;
    }

    @Override
    public final Object read(String fileName, c continuation) {
        e dispatcher = n0_2.a;
        return d0_2.N(d_2.d, new FileOperation(this, fileName, null, 1), continuation);
    }

    @Override
    public final Object write(String fileName, String value, c continuation) {
        e dispatcher = n0_2.a;
        Object object = d0_2.N(d_2.d, new CoroutineEffect(this, fileName, value, null, 7), continuation);
        // When the inner call suspends, the marker is handed back so the caller suspends too; a
        // finished result is replaced by z_2.a, so delete's Boolean never reaches the caller.
        if (object == ph.a_2.COROUTINE_SUSPENDED) {
            return object;
        }
        return z_2.a;
    }

    @Override
    public final Object delete(String fileName, c continuation) {
        e dispatcher = n0_2.a;
        Object object = d0_2.N(d_2.d, new FileOperation(this, fileName, null, 0), continuation);
        if (object == ph.a_2.COROUTINE_SUSPENDED) {
            return object;
        }
        return z_2.a;
    }
}
