/*
 * Keeps a RecyclerView adapter in step with a Firestore query. The adapter registers itself as the
 * query's snapshot listener, and each snapshot replaces the whole row list and redraws every row.
 * Subclasses bind rows through getSnapshot and react through the onDataChanged and onError hooks.
 */
package com.branevia.newsapp.dashboard

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

/**
 * Rows are the documents of the query's latest snapshot. Updates arrive between startListening and
 * stopListening; a second startListening while listening registers nothing more.
 */
abstract class FirestoreAdapter<VH : RecyclerView.ViewHolder>(private val query: Query) :
    RecyclerView.Adapter<VH>(), EventListener<QuerySnapshot> {

    private var registration: ListenerRegistration? = null
    private var snapshots: List<DocumentSnapshot> = emptyList()

    fun startListening() {
        if (registration == null) {
            registration = query.addSnapshotListener(this)
        }
    }

    fun stopListening() {
        registration?.remove()
        // Clearing the reference is what lets a later startListening register again; without it
        // the null check would block every restart.
        registration = null
    }

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            Log.w("FirestoreAdapter", "onEvent:error", error)
            // On error the rows from the last good snapshot stay as they were; only the log and
            // onError see the failure.
            onError(error)
            return
        }
        // A null snapshot with no error empties the list instead of keeping the old rows.
        snapshots = value?.documents ?: emptyList()
        notifyDataSetChanged()
        onDataChanged()
    }

    fun getSnapshot(index: Int): DocumentSnapshot = snapshots[index]

    override fun getItemCount(): Int = snapshots.size

    open fun onDataChanged() {}

    open fun onError(e: FirebaseFirestoreException) {}
}
