/*
 * Shows the signed-in customer's name, phone and email on an account screen, and offers logout and
 * edit actions. Views are bound in onCreateView. onActivityCreated then builds the SessionManager,
 * sends a user who is not logged in to the login screen, fills the fields and wires the two click
 * handlers. onResume and onActivityResult repeat the same fill from the session, so values changed
 * while another screen was on top appear when this one returns.
 */
package com.alvotix.kuliner.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvotix.kuliner.model.Customer;

public class AkunFragment extends Fragment {


    TextView nameView;
    TextView emailView;
    TextView phoneView;
    TextView logoutView;

    Button editButton;

    /**
     * Created in onActivityCreated and again on every onResume; onActivityResult reads it, so one
     * of those must have run first.
     */
    SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_akun, container, false);

        nameView = (TextView) view.findViewById(R.id.akunNama);
        emailView = (TextView) view.findViewById(R.id.akunEmail);
        phoneView = (TextView) view.findViewById(R.id.akunTelp);
        logoutView = (TextView) view.findViewById(R.id.akunLogout);
        editButton = (Button) view.findViewById(R.id.akunUbahData);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 triggers a refresh; other results are ignored.
        if (requestCode == 99){

            Customer customer = session.getUserDetails();
            nameView.setText(customer.getName());
            phoneView.setText(customer.getPhone());
            emailView.setText(customer.getEmail());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity is attached by this point and is passed as the session's context.
        session = new SessionManager(getActivity());
        if (!session.isLoggedIn()){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK drops the current task's activities, so back does
            // not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(getActivity(), "Anda belum login!", Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not the redirect above was started, because the method does not return
        // after it.
        Customer customer = session.getUserDetails();
        nameView.setText(customer.getName());
        phoneView.setText(customer.getPhone());
        emailView.setText(customer.getEmail());

        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session is cleared before MainActivity opens.
                session.logout();

                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AkunEdit.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        // A fresh SessionManager is read on each resume, so data changed while another screen was
        // on top is shown on return.
        session = new SessionManager(getActivity());
        Customer customer = session.getUserDetails();

        nameView.setText(customer.getName());
        phoneView.setText(customer.getPhone());
        emailView.setText(customer.getEmail());
        super.onResume();
    }
}
