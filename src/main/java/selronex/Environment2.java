/*
 * Holds one process-wide environment code as a static int, set from a name string.
 */
package selronex;

public class Environment2 {
   public static final int PRE = 1;
   public static final int SANDBOX = 3;
   public static final int RELEASE = 2;
   public static final int DEV = 0;
   public static int environment;

   public static int getEnvironment() {
      return environment;
   }

   public static void setEnvironment(String env) {
      if (env.equals("release")) {
         environment = RELEASE;
      } else if (env.equals("dev")) {
         environment = DEV;
      } else if (env.equals("pre")) {
         environment = PRE;
      } else if (env.endsWith("sandbox")) {
         environment = SANDBOX;
      }
   }
}
