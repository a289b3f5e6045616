/*
 * Lists the news of one category. initVariables reads the category code from the "Code" argument,
 * and loadData attaches an empty NewsAdapter before asking AppActionImpl.GetNews for that code.
 * When a reply has error_code 0, Gson parses the JSON array result.data into Newsbean.NewsData and
 * that list replaces the adapter's contents. Any other code shows the reply's "reason" as a toast,
 * and a network failure shows net_error.
 */
package com.prinetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetra.R;
import com.prinetra.adapter.NewsAdapter;
import com.prinetra.entity.Newsbean;
import com.prinetra.net.AppActionImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news tab of Watch_NewsActivity: the news of the category "Code" from the news service
 * (GetNews), whose reply carries them in result.data; error_code 0 means success.
 */
public class News_GuoJiFragment extends BaseFragment {

    private String code;
    private ListView news_list;
    private NewsAdapter adapter;

    @Override
    public void initVariables() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString("Code");
        }
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_guoji_fragment, container, false);
    }

    @Override
    public void loadData(View view) {
        news_list = (ListView) view.findViewById(R.id.news_list);
        // The adapter is attached before the request, so the list exists, empty, until the reply
        // arrives; the callbacks only refill it.
        adapter = new NewsAdapter(getActivity());
        news_list.setAdapter(adapter);
        new AppActionImpl(getActivity()).GetNews(code, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply missing error_code, result or data throws JSONException, which is
                    // only printed, and the list stays as it was.
                    if (response.getInt("error_code") == 0) {
                        String data = response.getJSONObject("result").getJSONArray("data").toString();
                        List<Newsbean.NewsData> list = new Gson().fromJson(data,
                                new TypeToken<List<Newsbean.NewsData>>() {
                                }.getType());
                        // Clearing first makes each reply replace the shown news rather than add
                        // to it.
                        adapter.clear();
                        adapter.addList(list);
                        adapter.notifyDataSetChanged();
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
    }
}
