/*
 * Defines three singleton auth modes (app lock, login and default) that callers tell apart by
 * equality against each INSTANCE. Each class's equals is true for itself or for any instance of
 * the same class. Its hashCode is a fixed constant, and toString gives a short label, so a mode
 * acts as a plain value in comparisons and logs.
 */
package content.binding;

public interface AuthMode {
   /**
    * In this mode the splash binder shows no message and hides the progress indicator.
    */
   public static final class AppLockMode implements AuthMode {
      public static final AppLockMode INSTANCE = new AppLockMode();

      @Override
      public boolean equals(Object other) {
         boolean sameType;
         // Identity passes at once. Otherwise only another instance of this class counts as equal,
         // and null fails the instanceof check.
         if (this != other) {
            if (other instanceof AppLockMode) {
               sameType = true;
            } else {
               sameType = false;
            }

            if (!sameType) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // A fixed hash fits this equals, because every object it calls equal is an instance of
         // this one class.
         return -236160862;
      }

      @Override
      public String toString() {
         return "AppLock";
      }
   }

   public static final class DefaultMode implements AuthMode {
      public static final DefaultMode INSTANCE = new DefaultMode();

      @Override
      public boolean equals(Object other) {
         boolean sameType;
         if (this != other) {
            if (other instanceof DefaultMode) {
               sameType = true;
            } else {
               sameType = false;
            }

            if (!sameType) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         return 2102825975;
      }

      @Override
      public String toString() {
         return "Default";
      }
   }

   public static final class LoginMode implements AuthMode {
      public static final LoginMode INSTANCE = new LoginMode();

      @Override
      public boolean equals(Object other) {
         boolean sameType;
         if (this != other) {
            if (other instanceof LoginMode) {
               sameType = true;
            } else {
               sameType = false;
            }

            if (!sameType) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         return 1699259039;
      }

      @Override
      public String toString() {
         return "Login";
      }
   }
}
