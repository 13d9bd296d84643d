/*
 * Coroutine body that runs one file action, chosen by id, on a name inside the app's files
 * directory. The delete action returns whether File.delete succeeded. The read action returns
 * q0_2.k applied to the file and ok.a_2.a, or null when the file does not exist. invoke builds a
 * new instance through create and runs its invokeSuspend, so each call works on its own copy with
 * the same storage and name.
 */
package app.storage;

import java.io.File;

import jh.z_2;

import app.trace.q0_2;

import oh.c;

import qh.i;

import rk.b0_2;

import zh.p_2;

public final class FileOperation extends i implements p_2 {
    // 0 deletes the file, any other value reads it
    public final int id;
    public final FileStorageImpl storage;
    public final String fileName;

    public FileOperation(FileStorageImpl storage, String fileName, c continuation, int id) {
        super(2, continuation);
        this.id = id;
        this.storage = storage;
        this.fileName = fileName;
    }

    @Override
    public final c create(Object value, c continuation) {
        switch (id) {
            case 0:
                {
                    String fileName = this.fileName;
                    return new FileOperation(storage, fileName, continuation, 0);
                }
            default:
                {
                    String fileName = this.fileName;
                    return new FileOperation(storage, fileName, continuation, 1);
                }
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int id = this.id;
        b0_2 coroutineScope = (b0_2) scope;
        c cont = (c) continuation;
        switch (id) {
            case 0:
                return ((FileOperation) create(coroutineScope, cont)).invokeSuspend(z_2.a);
            default:
                return ((FileOperation) create(coroutineScope, cont)).invokeSuspend(z_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (id) {
            case 0:
                // Called with the resumed result before the file is touched, in both branches.
                jh.a_2.f(result);
                // Returns a Boolean that is false whenever the file could not be deleted,
                // including when it does not exist.
                return new File(storage.context.getFilesDir(), fileName).delete();
            default:
                {
                    jh.a_2.f(result);
                    File file = new File(storage.context.getFilesDir(), fileName);
                    // Existence is checked first, so a missing file yields null instead of
                    // reaching the read call.
                    return file.exists() ? q0_2.k(file, ok.a_2.a) : null;
                }
        }
    }
}
