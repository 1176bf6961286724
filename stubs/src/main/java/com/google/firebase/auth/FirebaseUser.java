package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** Stand-in for Firebase's FirebaseUser: one in-memory account (uid, email + password, linked provider tokens). */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    final Set<String> providers = new HashSet<>();
    String email;
    String password;
    private int tokens;

    FirebaseUser(FirebaseAuth auth) {
        this.auth = auth;
    }

    public String getUid() {
        return uid;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // This text is not a signed JWT, and forceRefresh is ignored so that every call numbers a
        // new token, while Firebase returns a cached JWT unless a refresh is forced.
        return FirebaseAuth.done(new GetTokenResult("standin-id-token-" + uid + "-" + (++tokens)), null);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        Exception e;
        if (credential.password != null) {
            e = email != null ? new FirebaseAuthException("User has already been linked to the given provider.")
                    : auth.checkEmail(credential.id, this);
            if (e == null) e = FirebaseAuth.checkPassword(credential.password);
            if (e == null) {
                email = credential.id;
                password = credential.password;
            }
        } else {
            FirebaseUser other = auth.find(credential);
            e = other != null && other != this ? new FirebaseAuthUserCollisionException(
                    "This credential is already associated with a different user account.") : null;
            if (e == null) providers.add(credential.key());
        }
        return FirebaseAuth.done(e == null ? new AuthResult(this) : null, e);
    }

    public Task<Void> updateEmail(String newEmail) {
        // There is no recent-login check here, while Firebase may refuse this with
        // FirebaseAuthRecentLoginRequiredException.
        Exception e = auth.checkEmail(newEmail, this);
        if (e == null) email = newEmail;
        return FirebaseAuth.done(null, e);
    }

    public Task<Void> updatePassword(String newPassword) {
        // There is no recent-login check here either.
        Exception e = FirebaseAuth.checkPassword(newPassword);
        if (e == null) password = newPassword;
        return FirebaseAuth.done(null, e);
    }

    /** Succeeds when the credential belongs to this account. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        Exception e = null;
        if (auth.find(credential) != this) {
            e = new FirebaseAuthInvalidUserException("The supplied credentials do not correspond to the previously signed in user.");
        } else if (credential.password != null && !credential.password.equals(password)) {
            e = FirebaseAuth.wrongPassword();
        }
        return FirebaseAuth.done(null, e);
    }
}
