/*
 * Lists career resources fetched from the API in a RecyclerView, switching between an offline
 * indicator, a loading view and the list. Each load runs as an AsyncTask that fetches and sorts on
 * a background thread. Back on the main thread it builds a new adapter, reports the item count to
 * the host activity and requests an icon URL that the adapter is given afterwards. Swipe to
 * refresh repeats the load, and choosing an item opens the PDF viewer with the item's id, filename
 * and type.
 */
package com.lanletia.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.CareerAdapter;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.models.Career;
import com.lanletia.network.APIConnections;
import com.lanletia.presenter.CareerResourceIconPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CareerFragment extends Fragment implements CareerAdapter.OnCareerOpen {
  public final static String TAG = "com.lanletia.fragments.CareerFragment";

  private RecyclerView rvPDFList;
  private SwipeRefreshLayout swipeRefreshLayout;
  private CareerAdapter careerAdapter;
  private LinearLayout pbLoading;
  private RelativeLayout offlineView;
  /**
   * Assigned on the background thread by each load and read on the main thread once that load
   * completes.
   */
  private List<Career> careerList;

  /**
   * The host activity, cast in onAttach; receives the item count after each load.
   */
  CallBackListener mCallback;

  public interface CallBackListener {
    public void updateCareerCounter(int careerCount);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_career, container, false);

    setupActionBar();
    initView(view);

    return view;
  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host must implement CallBackListener; otherwise attaching fails with an exception
      // naming the context.
      mCallback = (CallBackListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement CallBackListener");
    }
  }
  private void setupActionBar() {
    BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(),
        new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
    MainActivity.getInstance().setToolbar(false, true, getResources().getString(R.string.screen_career_res));
  }

  private void initView(View view) {
    swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
    rvPDFList = view.findViewById(R.id.rv_pdf_list);
    rvPDFList.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvPDFList.setHasFixedSize(true);
    pbLoading = view.findViewById(R.id.loading_view);
    offlineView = view.findViewById(R.id.view_offline_indicator);
    // The network check happens only when the view is built; a swipe refresh fetches without it.
    if (BasicUtils.isNetworkAvailable(getActivity())) {
      getCareerResources();
    } else {
      offlineView.setVisibility(View.VISIBLE);
      pbLoading.setVisibility(View.GONE);
      rvPDFList.setVisibility(View.GONE);
    }

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getCareerResources();
      }
    });
  }

  private void getCareerResources() {
    // onPreExecute hides the offline view and list behind the loader, doInBackground fills
    // careerList, and onPostExecute shows the result.
    AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        offlineView.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        rvPDFList.setVisibility(View.GONE);
      }

      @Override
      protected Void doInBackground(Void... voids) {
        careerList = APIConnections.getCareerResources();
        // Two ordered items compare by order ascending; otherwise Boolean.compare puts false
        // (ordered) before true (-1) and returns 0 for two -1 items, which the stable sort leaves
        // in place. Orders 3, -1, 1 end as 1, 3, -1.
        Collections.sort(careerList, new Comparator<Career>() {
          @Override
          public int compare(Career career1, Career career2) {
            // Items whose order is -1 go after the ordered ones, keeping their own order.
            if (career1.getOrder() != -1 && career2.getOrder() != -1)
              return career1.getOrder() - career2.getOrder();
            else
              return Boolean.compare(career1.getOrder() == -1, career2.getOrder() == -1);
          }
        });
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The fragment may have been detached while the background work ran, and the steps below
        // need its resources and host callback.
        if (!isAdded()) return;

        // After a swipe-triggered load the refresh spinner stays on until cleared here.
        if (swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        }

        careerAdapter = new CareerAdapter(MainActivity.getInstance(), careerList, CareerFragment.this);
        rvPDFList.setAdapter(careerAdapter);
        offlineView.setVisibility(View.GONE);
        pbLoading.setVisibility(View.GONE);
        rvPDFList.setVisibility(View.VISIBLE);

        if (careerList != null) {
          mCallback.updateCareerCounter(careerList.size());
        }

        // Called after the adapter is created because the success callback sets the icon on it.
        callGetCareerResourceIconPresenter();
      }
    };
    asyncTask.execute();
  }

  @Override
  public void onSelectCareer(Career career) {
    Bundle bundle = new Bundle();
    Log.d("career_frag", "File name = " + career.getFilename());
    // The document name key carries the item id, and the URL key carries its filename.
    bundle.putString(PDFViewerFragment.KEY_DOCUMENT_NAME, career.getId());
    bundle.putString(PDFViewerFragment.KEY_DOCUMENT_URL, career.getFilename());
    bundle.putString(PDFViewerFragment.KEY_TYPE, career.getType());
    MainActivity.getInstance()._fragmentManager.switchTo(PDFViewerFragment.class, bundle);
  }

  private void callGetCareerResourceIconPresenter() {
    // The dialog is hidden in both the success and the failure callback.
    Commons.showProgressDialog(MainActivity.getInstance(), getString(R.string.please_wait));

    new CareerResourceIconPresenter(MainActivity.getInstance(), new CareerResourceIconPresenter.OnGetCareerResourceIconListener() {
      @Override
      public void onSuccessGetCareerResourceIcon(String iconUrl) {
        Commons.hideProgressDialog();

        careerAdapter.setIcon(iconUrl);
        careerAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFailedGetCareerResourceIcon() {
        Commons.hideProgressDialog();
      }
    });
  }
}
