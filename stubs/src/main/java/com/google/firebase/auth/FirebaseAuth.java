package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth: accounts kept in memory (email + password, or a
 * provider token: the same Google id token / Facebook access token always signs in the same account).
 * Failures carry Firebase's own message texts; every task completes on the main looper.
 */
public class FirebaseAuth {
    static final String IN_USE = "The email address is already in use by another account.";
    private static FirebaseAuth instance;
    final List<FirebaseUser> users = new ArrayList<>();
    /**
     * Kept only in memory, so it is lost when the process ends, while Firebase keeps the signed-in
     * user across launches.
     */
    FirebaseUser current;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return current;
    }

    public void signOut() {
        current = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception e = checkEmail(email, null);
        if (e == null) e = checkPassword(password);
        if (e != null) return done(null, e);
        FirebaseUser user = new FirebaseUser(this);
        user.email = email;
        user.password = password;
        users.add(user);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    /** A provider credential never seen before makes a new account. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = find(credential);
        if (credential.password != null) {
            if (user == null) return done(null, new FirebaseAuthInvalidUserException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
            if (!credential.password.equals(user.password)) return done(null, wrongPassword());
        } else if (user == null) {
            // Any token is accepted unchecked here, while Firebase first verifies it with the
            // provider.
            user = new FirebaseUser(this);
            user.providers.add(credential.key());
            users.add(user);
        }
        return signedIn(user);
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(this);
        users.add(user);
        return signedIn(user);
    }

    /** No mail leaves here; it succeeds for an address that has an account. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (find(EmailAuthProvider.getCredential(email, "")) == null) return done(null, new FirebaseAuthInvalidUserException(
                "There is no user record corresponding to this identifier. The user may have been deleted."));
        android.util.Log.i("FirebaseAuth", "password reset mail to " + email);
        return done(null, null);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        current = user;
        return done(new AuthResult(user), null);
    }

    FirebaseUser find(AuthCredential credential) {
        for (FirebaseUser user : users) {
            if (credential.password != null ? credential.id.equalsIgnoreCase(String.valueOf(user.email))
                    : user.providers.contains(credential.key())) return user;
        }
        return null;
    }

    /** Another account already holding the address gives the collision error. */
    Exception checkEmail(String email, FirebaseUser owner) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new FirebaseAuthInvalidCredentialsException("The email address is badly formatted.");
        }
        FirebaseUser user = find(EmailAuthProvider.getCredential(email, ""));
        return user != null && user != owner ? new FirebaseAuthUserCollisionException(IN_USE) : null;
    }

    static Exception checkPassword(String password) {
        return password == null || password.length() < 6 ? new FirebaseAuthWeakPasswordException(
                "The given password is invalid. [ Password should be at least 6 characters ]") : null;
    }

    static Exception wrongPassword() {
        return new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password.");
    }

    static <T> Task<T> done(final T result, final Exception error) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) source.setResult(result);
                else source.setException(error);
            }
        });
        return source.getTask();
    }
}
