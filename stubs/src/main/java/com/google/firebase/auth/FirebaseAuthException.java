package com.google.firebase.auth;

/** Stand-in for Firebase's auth exceptions; the class names show in toString, which callers match. */
public class FirebaseAuthException extends Exception {
    /**
     * Firebase's exception also has getErrorCode, and its subclasses are public; here it has
     * neither.
     */
    public FirebaseAuthException(String message) {
        super(message);
    }
}

class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}

class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}

class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}

class FirebaseAuthWeakPasswordException extends FirebaseAuthException {
    FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
