/*
 * Defines a unit of work with a tag, readiness, priority and release step. A helper asks a
 * RuntimeDirector whether to redirect a call; it uses the director's answer when it redirects and
 * a fixed default otherwise.
 */
package patch;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public interface Patchable {
   void execute();

   @NotNull
   String getTag();

   boolean isReady();

   int priority();

   void release();

   public static final class PatchUtils {
      public static RuntimeDirector m__m;

      public static boolean isPatchEnabled(@NotNull Patchable patchable) {
         RuntimeDirector director = m__m;
         // With no director set, or no redirect for index 1, this returns false. Likewise tagOf
         // falls back to an empty string.
         return director != null && director.isRedirect("-685d6252", 1) ? (Boolean)director.invocationDispatch("-685d6252", 1, null, new Object[]{patchable}) : false;
      }

      @NotNull
      public static String tagOf(@NotNull Patchable patchable) {
         RuntimeDirector director = m__m;
         return director != null && director.isRedirect("-685d6252", 0) ? (String)director.invocationDispatch("-685d6252", 0, null, new Object[]{patchable}) : "";
      }
   }
}
