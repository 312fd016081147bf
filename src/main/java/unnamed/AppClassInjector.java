package unnamed;

import com.fennenex.palcomp3.AppClass;

/** Members injector of AppClass (what Hilt generates as AppClass_GeneratedInjector). */
public interface AppClassInjector {
    void injectAppClass(AppClass appClass);
}
