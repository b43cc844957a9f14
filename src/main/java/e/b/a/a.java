/*
 * Glide factory that builds each RequestManager from the given Glide instance, lifecycle, request
 * tree node and context, passing them straight to the constructor with no other setup.
 */
package e.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class a implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide imageLoader, Lifecycle requestHelper, RequestManagerTreeNode debounceRunnable, Context context) {
         return new RequestManager(imageLoader, requestHelper, debounceRunnable, context);
    }
}
