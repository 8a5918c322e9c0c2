/*
 * Shows a panel listing recommended routes inside a given container. The first show() fetches
 * routes over the network, with the request on an io thread and the result delivered on the main
 * thread. CanShow then inflates the panel into the parent once, fills a RecyclerView and makes it
 * visible; later show() calls only change visibility. Selecting a row makes it the only checked
 * row and passes it to the IOnItemClick listener.
 */
package com.garnevia.ptgapp.Utils;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Bean.MapRoute;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ViewMapRecyclerviewBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowRouteView implements View.OnClickListener {
    private ViewGroup Parent;
    private ViewMapRecyclerviewBinding binding;
    private List<MapRoute.RouteResult> result;
    private Activity activity;
    /**
     * Read by the adapter at click time, so it can be set before or after show().
     */
    IOnItemClick listener;

    public ShowRouteView(ViewGroup parent, Activity activity) {
        Parent = parent;
        this.activity = activity;
    }

    public void show() {
        // result is set only by a successful response with a non-null list; until then each show()
        // fetches again, and after that the list is never refreshed.
        if (result == null) {
            getData();
        } else {
            PopShow();
        }
    }

    /**
     * binding is created only after the first successful fetch; before then there is no panel to
     * hide.
     */
    public void close() {
        if (binding != null) {
            PopClose();
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is also attached to the parent container, but only a view with id ClosePop
        // hides the panel; other ids fall through.
        switch (v.getId()) {
            case R.id.ClosePop:
                PopClose();
                break;
        }
    }

    private void PopClose() {
        binding.getRoot().setVisibility(View.GONE);
    }

    private void PopShow() {
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    private void CanShow() {
        // Runs after each fetch that produced a list; getBinding inflates and adds the panel only
        // the first time.
        binding = getBinding();
        // Example: three routes gives "（3条推荐线路）".
        binding.RouteNum.setText("（" + result.size() + "条推荐线路）");
        binding.ClosePop.setOnClickListener(this);
        LinearLayoutManager manager = new MyLayoutManager(activity);
        binding.recycler.setLayoutManager(manager);
        RouteAdapter adapter = new RouteAdapter(result);
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    private ViewMapRecyclerviewBinding getBinding() {
        if (binding == null) {
            // Inflated without a parent and then added to Parent by hand, so this happens once per
            // instance.
            binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.view_map_recyclerview, null, false);
            Parent.addView(binding.getRoot());
            Parent.setOnClickListener(this);
        }
        return binding;
    }

    private void getData() {
        Observable<MapRoute> observable = RxService.createApi(ApplicationApi.USBInterface.class, Constans.BaseUrl)
                .getRoute()
                .subscribeOn(Schedulers.io())//请求在io
                .observeOn(AndroidSchedulers.mainThread())//结果在主线程
                .unsubscribeOn(Schedulers.io());//关闭在io
        observable.subscribe(new Subscriber<MapRoute>() {
            @Override
            public void onCompleted() {
                Log.e(Constans.LogTag, "获取线路信息onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(Constans.LogTag, "获取线路信息onError" + e);
                // Only a toast is shown; result stays null, so the next show() retries.
                ToastUtils.showToast(activity, R.string.NetError);
            }

            @Override
            public void onNext(MapRoute mapRoute) {
                Log.e(Constans.LogTag, "获取线路信息mapRoute=" + mapRoute);
                // A response without a list shows nothing and gives no error message.
                if (mapRoute.getResult() != null) {
                    result = mapRoute.getResult();
                    CanShow();
                }
            }
        });
    }

    class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> {
        private List<MapRoute.RouteResult> data;
        /**
         * One flag per route, sized from the list at construction and all false at first.
         */
        private boolean[] checked;

        class RouteViewHolder extends RecyclerView.ViewHolder {
            public TextView index, content;
            public CheckBox checkbox;
            public View itemView;

            public RouteViewHolder(View itemView) {
                super(itemView);
                index = (TextView) itemView.findViewById(R.id.index);
                content = (TextView) itemView.findViewById(R.id.content);
                checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
                this.itemView = itemView;
            }
        }

        public RouteAdapter(List<MapRoute.RouteResult> data) {
            this.data = data;
            checked = new boolean[data.size()];
        }

        @Override
        public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RouteViewHolder(activity.getLayoutInflater().inflate(R.layout.view_map_route_item, null));
        }

        @Override
        public void onBindViewHolder(final RouteViewHolder holder, final int position) {
            final MapRoute.RouteResult temp = data.get(position);
            // Row numbers are 1-based.
            holder.index.setText((position + 1) + "");
            holder.content.setText(temp.getName());
            // Rebinding from the array keeps recycled rows from showing another row's check state.
            holder.checkbox.setChecked(checked[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: the clicked row becomes the only checked one.
                    // notifyDataSetChanged then rebinds every checkbox from checked.
                    for (int i = 0; i < checked.length; i++) {
                        if (i == position) {
                            checked[position] = true;
                        } else {
                            checked[i] = false;
                        }
                    }
                    if (listener != null) {
                        // The listener runs before the list redraws with the new selection.
                        listener.onItemClick(position, holder.itemView, temp);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public IOnItemClick getListener() {
        return listener;
    }

    public void setListener(IOnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Receives the 0-based position, the row view and the route of the row that was clicked.
     */
    public interface IOnItemClick {
        void onItemClick(int position, View view, MapRoute.RouteResult result);
    }
}
