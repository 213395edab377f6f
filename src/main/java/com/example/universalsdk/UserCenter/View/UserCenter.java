/*
 * Builds the user-center screen from resources looked up by name at runtime. It inflates the
 * layout, sets the shared bar's title, puts the user id from CommonStatus into a format string,
 * and makes the bar's back button finish the host Activity.
 */
package com.example.universalsdk.UserCenter.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Resource.MResource;

/**
 * The user center: the logged-in user's id under a bar whose back button closes it.
 */
public class UserCenter extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(MResource.getIdByName(getContext(), "layout", "fragment_user_center"), container, false);
        View bar = view.findViewById(MResource.getIdByName(getContext(), "id", "userCenter_bar"));
        TextView title = bar.findViewById(MResource.getIdByName(getContext(), "id", "baseFull_title"));
        title.setText(MResource.getIdByName(getContext(), "string", "userCenterView"));
        TextView userId = view.findViewById(MResource.getIdByName(getContext(), "id", "userCenter_userId"));
        // User info must be set first: logout() sets it to null, as CommonStatusTest shows. The
        // userId string is a format whose argument is the id.
        userId.setText(getString(MResource.getIdByName(getContext(), "string", "userId"), CommonStatus.getInstance().getUserInfo().getId()));

        bar.findViewById(MResource.getIdByName(getContext(), "id", "baseFull_backButton")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
