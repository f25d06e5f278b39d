package dorlaren.android.communitycoach;

/*
 * This stub declares the C2D_MESSAGE permission.
 */
public final class Manifest {
    public static final class permission {
        /**
         * The permission name is qualified by this package name, matching the class's own package.
         */
        public static final String C2D_MESSAGE = "dorlaren.android.communitycoach.permission.C2D_MESSAGE";
    }
}
