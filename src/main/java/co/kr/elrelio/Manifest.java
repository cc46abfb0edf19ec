/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package co.kr.elrelio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="co.kr.elrelio.permission.C2D_MESSAGE";
    }
}
