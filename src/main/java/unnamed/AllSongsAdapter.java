/*
 * Lists a book's audio tracks (BookItem) in a RecyclerView, one row per track, with play/pause,
 * download and delete controls. Each bind reads state from the PlayerEngine singleton,
 * DownloadQueueStore, whether the track's file is on disk (PlaybackQueue.fileExists), two static
 * fields shared by every instance, and a per-instance download-progress pair. Every setter calls
 * notifyDataSetChanged, so all visible rows rebind and pick up the new state. Row clicks start or
 * pause playback, queue or cancel downloads, and delete local files. Deleting a file announces it
 * with the local REFRESH_ACTION broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briteTec.fragments.ChildFragmentPlayList;
import com.briteTec.manager.DownloadAudioService;
import com.briteTec.uicomponent.CircularSeekBar;
import com.briteTec.uicomponent.PlayPauseView;
import com.soldaria.MainActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.util.ArrayList;

public  class AllSongsAdapter extends RecyclerView.Adapter {

	/**
	 * Action of the local broadcast that deleteAudioFile sends once it has removed a track file,
	 * so listeners can reload their lists.
	 */
	public static String REFRESH_ACTION = "file_deleted";
	/**
	 * Static, so every adapter instance sees the same value. With currentPlayingId it marks the
	 * row that shows the loading spinner until PlayerEngine reports that track as current.
	 */
	public static boolean isPlayingFromList = false;
	public static String currentPlayingId = "";

	ArrayList<BookItem> items = new ArrayList<BookItem>();
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Download percent for the single row whose uniquePartId equals progressUniqueId. Until
	 * setProgress is called, only a track with id "0" would match.
	 */
	private int progress = 0;
	private String progressUniqueId = "0";


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
								 int position) {
		bindRow((AllSongsViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
													int position) {
		return createAllSongsViewHolder(viewGroup, position);
	}


	/**
	 * Keeps the caller's list by reference, not a copy, so later changes to it show up on the next
	 * rebind.
	 */
	public AllSongsAdapter(Context context,ArrayList<BookItem> favoriteItems) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = favoriteItems;
		refresh();
	}

	public AllSongsViewHolder createAllSongsViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(AppResources.Layouts.inflate_allsongsitem, parent, false);

		return new AllSongsViewHolder(v);
	}

	@Override
	public long getItemId(int position) {
		// Uses the BookItem's database _id as the RecyclerView item id.
		return items.get(position).getId();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Swaps the list reference and rebinds every row. Passing null makes getItemCount throw on the
	 * next layout.
	 */
	public void setItems(ArrayList<BookItem> itemArrayList) {
		items = itemArrayList;
		notifyDataSetChanged();
	}

	/**
	 * Holders are recycled, so every visibility, icon and colour is set here on each bind.
	 * Otherwise a row could keep another track's state.
	 */
	public void bindRow(final AllSongsViewHolder holder, int position) {

		final BookItem track = items.get(position);


		String songduration = "";
		// Duration is stored as text. If it does not parse as a long, songduration stays empty and
		// the row reads "( - size)".
		try {
			songduration = ThreadUtils.formatDuration(Long.parseLong(track.getDuration()));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}

		// Loading state: the list asked for this track but the engine has not switched to it yet.
		// The play button is hidden and disabled so it cannot be tapped twice.
		if (isPlayingFromList && currentPlayingId.equals(track.getUniquePartId()) && ! PlayerEngine.getInstance().isCurrentTrack(track)) {
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.INVISIBLE);
			holder.playButton.setEnabled(false);
			holder.songNameView.setTextColor(context.getResources().getColor(AppResources.Color2.blue_v6));
			holder.artistDurationView.setTextColor(context.getResources().getColor(AppResources.Color2.blue_v6));
		} else {
			holder.loadingView.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
			holder.playButton.setEnabled(true);

			// Playing now: pause icon and blue text.
			if(PlayerEngine.getInstance().isCurrentTrack(track))  {
				holder.playButton.setImageResource(AppResources.Icons.pause_toc);
				holder.songNameView.setTextColor(context.getResources().getColor(AppResources.Color2.blue_v6));
				holder.artistDurationView.setTextColor(context.getResources().getColor(AppResources.Color2.blue_v6));
			} else if (PlayerEngine.getInstance().getCurrentTrack() != null && PlayerEngine.getInstance().getCurrentTrack().getUniquePartId().equals(track.getUniquePartId()) && PlayerEngine.getInstance().isPaused()){
				holder.playButton.setImageResource(AppResources.Icons.play_tocblue);
				holder.songNameView.setTextColor(context.getResources().getColor(AppResources.Color2.blue_v6));
				holder.artistDurationView.setTextColor(context.getResources().getColor(AppResources.Color2.blue_v6));
			} else {
				// Idle row. The colour filter goes on the drawable, so it tints the icon that was
				// just set.
				holder.playButton.setImageResource(AppResources.Icons.play_toc);
				holder.playButton.getDrawable().setColorFilter(context.getResources().getColor(AppResources.Color2.dark_gray_v6), PorterDuff.Mode.SRC_ATOP);
				holder.songNameView.setTextColor(context.getResources().getColor(AppResources.Color2.dark_gray_v6));
				holder.artistDurationView.setTextColor(context.getResources().getColor(AppResources.Color2.gray_v6));

			}
		}

		// Hide the progress ring, percent and more button first; the branches below turn on only
		// what applies.
		holder.seekBar.setVisibility(View.GONE);
		holder.percentView.setVisibility(View.GONE);

		holder.moreButton.setVisibility(View.GONE);

		// The file is on disk and has a uniquePartName, so the row offers delete (more) instead of
		// download.
		if (isAudioFileAvailable(track.getBookId(), track.getPartId()) && !track.getUniquePartName().equals("")) {
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.INVISIBLE);
		} else if (! track.getFileUrl().isEmpty() && ! track.getFileUrl().equals("")) {
			holder.downloadButton.setVisibility(View.VISIBLE);

			if(DownloadQueueStore.getInstance(context).isQueued(track.getUniquePartId())) {
				holder.downloadButton.setImageResource(AppResources.Icons.stopdownload);
				holder.seekBar.setVisibility(View.VISIBLE);
				holder.percentView.setVisibility(View.VISIBLE);
			} else {
				holder.downloadButton.setImageResource(AppResources.Icons.download_audio_icon);
				holder.seekBar.setVisibility(View.INVISIBLE);
				holder.percentView.setVisibility(View.INVISIBLE);
			}
		}else {
			holder.downloadButton.setVisibility(View.INVISIBLE);
			holder.moreButton.setVisibility(View.GONE);
		}

		// Only the row named by setProgress shows a value. For example, setProgress(42, id) gives
		// that row ring 42 and the text from intToPersianDigits(42) followed by "%".
		if( track.getUniquePartId().equals(progressUniqueId) ) {
			holder.seekBar.setProgress(progress);
			holder.percentView.setText(String.format("%s%%", PersianDigits.intToPersianDigits(progress)));
		} else {
			holder.seekBar.setProgress(0);
			// Every other row hides its percent, even when its download is queued.
			holder.percentView.setVisibility(View.GONE);
		}

		String songSize =  PersianDigits.toPersianDigits(BookItem.formatSize(track.getTrackSize(),true));
		holder.artistDurationView.setText("(" + PersianDigits.toPersianDigits(songduration) + " - " + songSize+ ")");
		holder.songNameView.setText(PersianDigits.toPersianDigits(track.getTitle()));

		// Toggle: pause if this track is current, otherwise play it with a track-changed event.
		holder.playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (PlayerEngine.getInstance().isCurrentTrack(track)  && PlayerEngine.getInstance().getCurrentTrack().getUniquePartId().equals(track.getUniquePartId())) {
					PlayerEngine.getInstance().pause(track);
				} else {
					PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_TRACK_CHANGED);
				}
			}
		});

		// Row tap. It does nothing when the file is not local, there is no network and the track
		// is not current. Otherwise it expands the player and starts the track unless it is
		// already playing. The cast requires that the adapter's context is a MainActivity.
		holder.rowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isAudioFileAvailable(track.getBookId(), track.getPartId()) && !MainActivity.isNetworkAvailable(context, true) && !PlayerEngine.getInstance().isCurrentTrack(track)) {
					return;
				}

				if (PlayerEngine.getInstance().isCurrentTrack(track) && !PlayerEngine.getInstance().isPaused() ) {
					((MainActivity) context).setAudioPlayerExpanded(true);
				}
				else {
					((MainActivity) context).setAudioPlayerExpanded(true);
					PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_TRACK_CHANGED);
					// Updates this row at once rather than waiting for the next rebind.
					holder.playButton.setImageResource(AppResources.Icons.pause_toc);
					holder.songNameView.setTextColor(context.getResources().getColor(AppResources.Color2.blue_v6));
				}
			}
		});

		// Does nothing if the file already exists. A queued track is cancelled: a local broadcast
		// with extra UNIQUE_ID goes to the download service, then the queue entry is removed.
		// Otherwise the download starts and the queue is checked again to decide whether to show
		// the stop icon.
		holder.downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isAudioFileAvailable(track.getBookId(), track.getPartId())) {
					return;
				}
				if(DownloadQueueStore.getInstance(context).isQueued(track.getUniquePartId())){
					holder.downloadButton.setImageResource(AppResources.Icons.download_audio_icon);
					holder.seekBar.setVisibility(View.INVISIBLE);
					LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(DownloadAudioService.cancelDownloadAction)
							.putExtra("UNIQUE_ID",track.getUniquePartId()));
					DownloadQueueStore.getInstance(context).removeByUniquePartId(track.getUniquePartId());
				} else {
					try {
						ChildFragmentPlayList.downloadFile(context,track);
						if (DownloadQueueStore.getInstance(context).isQueued(track.getUniquePartId())) {
							holder.downloadButton.setImageResource(AppResources.Icons.stopdownload);
							holder.seekBar.setVisibility(View.VISIBLE);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

		// If this track is the one the engine holds, the user confirms in a dialog; otherwise the
		// file is deleted at once. In the dialog case the rebind below runs before the user
		// answers.
		holder.moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(PlayerEngine.getInstance().getCurrentTrack() != null) {

					BookItem playingtrack = PlayerEngine.getInstance().getCurrentTrack();
					if (playingtrack.getUniquePartId().equals(track.getUniquePartId())) {
						showDeleteDialog(track);
					} else {
						deleteAudioFile(track.getBookId(),track.getPartId());
					}
				} else {
					deleteAudioFile(track.getBookId(),track.getPartId());
				}
				notifyDataSetChanged();
			}
		});

	}

	/**
	 * Rebinds only when a list is attached.
	 */
	public void refresh() {
		if(items != null) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Writes the static fields, so every adapter instance sees the change, but only this one
	 * rebinds here.
	 */
	public void setCurrentPlaying(boolean playFromList,String uniqueIdentifier) {
		currentPlayingId = uniqueIdentifier;
		isPlayingFromList = playFromList;
		notifyDataSetChanged();
	}

	/**
	 * First button only closes the dialog; second deletes the file, then closes.
	 */
	private void showDeleteDialog(final BookItem track) {

		// Text arguments come from string resources; the two colour arguments belong to the "no"
		// and "yes" buttons.
		final TwoButtonDialog dialog = new TwoButtonDialog(context, true, context.getString(AppResources.Strings.logout), context.getString(AppResources.Strings.delete_audio_is_playing),
				context.getString(AppResources.Strings.no), AppResources.Color2.red_v6, context.getString(AppResources.Strings.yes), AppResources.Color2.green_v6);
		dialog.open();

		dialog.listener = new TwoButtonDialog.TwoButtonListener() {
			@Override
			public void onOneClick() {
				dialog.close();
			}

			@Override
			public void onTwoClick() {
				deleteAudioFile(track.getBookId(),track.getPartId());
				dialog.close();
			}
		};

	}

	/**
	 * Holds progress for one track at a time; a call with another id replaces the previous one.
	 */
	public void setProgress(int progressPercent,String uniqueId) {
		progress = progressPercent;
		progressUniqueId = uniqueId;
		notifyDataSetChanged();
	}

	private boolean isAudioFileAvailable(String bookId, String partId){
		return PlaybackQueue.fileExists(bookId, partId);
	}

	/**
	 * If the file belongs to the engine's current track, a global broadcast is sent first. The
	 * toast and REFRESH_ACTION fire only when the file existed, and the boolean from delete() is
	 * not checked.
	 */
	private void deleteAudioFile(String bookId,String partId) {

		BookItem currentItem = PlayerEngine.getInstance().getCurrentTrack();

        if(currentItem != null && currentItem.getBookId().equals(bookId) && currentItem.getPartId().equals(partId)) {
            context.sendBroadcast(new Intent("musicplayer.close.fidibo"));
        }

		String path = PlaybackQueue.trackFilePath(bookId, partId);
		File file = new File(path);


		if(file.exists()){
			file.delete();
			MessageToast.showToast(context, context.getString(AppResources.Strings.removeAudioTrack), AppResources.Color2.sync_complete_message, Toast.LENGTH_SHORT, AppResources.Icons.success);
			Intent intent = new Intent(REFRESH_ACTION);
			LocalBroadcastManager.getInstance(App.applicationContext).sendBroadcast(intent);
		}

	}

	/**
	 * Inner, not static, so its constructor can use the adapter's context for the title typeface;
	 * it looks up every row view once per holder.
	 */
	class AllSongsViewHolder extends  RecyclerView.ViewHolder {
		TextView songNameView;
		TextView artistDurationView;
		RelativeLayout rowLayout;
		ImageView playButton;
		ImageView moreButton;
		ImageView downloadButton;
		CircularSeekBar seekBar;
		PlayPauseView playPauseView;
		SpinKitView loadingView;
		TextView percentView;

		AllSongsViewHolder(View itemView) {
			super(itemView);
			rowLayout = (RelativeLayout) itemView.findViewById(AppResources.Ids.inflate_allsong_row);
			songNameView = (TextView) itemView.findViewById(AppResources.Ids.inflate_allsong_textsongname);
			percentView = (TextView) itemView.findViewById(AppResources.Ids.percentTextView);
			artistDurationView = (TextView) itemView.findViewById(AppResources.Ids.inflate_allsong_textsongArtisName_duration);
			songNameView.setTypeface(MainActivity.getTitleTypeface(context));
			percentView.setTypeface(MainActivity.getTitleTypeface(context));
			artistDurationView.setTypeface(MainActivity.getTitleTypeface(context));
			moreButton = (ImageView) itemView.findViewById(AppResources.Ids.img_moreicon);
			downloadButton = (ImageView) itemView.findViewById(AppResources.Ids.download_audio);
			playButton = (ImageView) itemView.findViewById(AppResources.Ids.play_audio);
			seekBar = (CircularSeekBar) itemView.findViewById(AppResources.Ids.seekAudio);
			playPauseView = (PlayPauseView) itemView.findViewById(AppResources.Ids.smalplayer_play_pause);
			loadingView = (SpinKitView) itemView.findViewById(AppResources.Ids.loading);
		}

	}


}
