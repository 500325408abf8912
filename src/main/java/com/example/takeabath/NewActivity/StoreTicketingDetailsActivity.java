package com.example.takeabath.NewActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's ticket details screen: it only receives the Intent.
 */
public class StoreTicketingDetailsActivity extends AppCompatActivity {
}
