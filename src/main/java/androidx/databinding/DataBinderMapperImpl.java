/*
 * Maps a layout id and root view to a binding object by reflection instead of a generated lookup
 * table. getDataBinder checks the root's layout tag, turns the layout's snake_case name into a
 * class name and tries each package in PACKAGES in order until one has that BindingImpl.
 * getLayoutId goes the other way, from a root tag back to a layout resource id in the running
 * app's package. Layouts with several root views and BR name lookups are not handled here, and the
 * base-adapters mapper is reported as a dependency.
 */
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/**
 * DataBindingUtil instantiates this class by name. The app's mapper finds the hand-written
 * XxxBindingImpl of a layout by the layout's name, in the packages that hold bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Registers the reflective mapper as the one app-level mapper this merged mapper consults.
        addMapper(new AppMapper());
    }

    static class AppMapper extends DataBinderMapper {
        /**
         * Order matters, because the first package that has the class wins. For example,
         * TitleBarWhiteBindingImpl is found only in the last package, after three
         * ClassNotFoundExceptions.
         */
        private static final String[] PACKAGES = {"com.garrilix.zscdb", "com.garrilix.walk", "com.garrilix.answer", "com.example.library_mvvm"};

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // For a root whose layoutId names dialog_game_task, name becomes "dialog_game_task".
            String name = view.getResources().getResourceEntryName(layoutId);
            // The root must carry the tag "layout/<name>_0", for example
            // "layout/dialog_game_task_0". Any other tag, including null, returns null without
            // trying a class.
            if (!("layout/" + name + "_0").equals(view.getTag())) return null;
            StringBuilder cls = new StringBuilder();
            // Each underscore-separated part is capitalised and joined, so "dialog_game_task"
            // becomes "DialogGameTask" and the class tried is
            // "<pkg>.databinding.DialogGameTaskBindingImpl".
            for (String part : name.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            for (String pkg : PACKAGES) {
                try {
                    // The class needs a public (DataBindingComponent, View) constructor. If the
                    // class is missing, the loop goes on to the next package.
                    return (ViewDataBinding) Class.forName(pkg + ".databinding." + cls + "BindingImpl")
                            .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
                } catch (ClassNotFoundException e) {
                    // not in this package
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // An exception thrown inside the binding's constructor is unwrapped, so the
                    // RuntimeException carries the real cause and not the reflection wrapper.
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    // Any other reflective failure, such as a missing constructor or access, is
                    // fatal and ends the search.
                    throw new RuntimeException(e);
                }
            }
            // No package had the class.
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            // Layouts with several root views never get a binding from this mapper.
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            // Null tags and tags that are not layout tags map to 0, which means no layout.
            if (tag == null || !tag.startsWith("layout/")) return 0;
            try {
                // The Application comes from ActivityThread.currentApplication() through
                // reflection, because this method has no Context.
                android.app.Application app = (android.app.Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                // The prefix "layout/" (7 characters) and the text from the last underscore are
                // stripped, so "layout/fragment_user_wallet_0" looks up "fragment_user_wallet" as
                // a layout in the app's own package. getIdentifier gives 0 when no such layout
                // exists.
                return app.getResources().getIdentifier(tag.substring(7, tag.lastIndexOf('_')), "layout", app.getPackageName());
            } catch (ReflectiveOperationException e) {
                // Reflection failure is reported as "no layout", the same as an unknown tag.
                return 0;
            }
        }

        @Override
        public String convertBrIdToString(int id) {
            // BR ids are never turned into names here.
            return null;
        }

        @Override
        public List<DataBinderMapper> collectDependencies() {
            // The base-adapters mapper is returned as a dependency so that it is registered
            // alongside this one.
            return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }
    }
}
