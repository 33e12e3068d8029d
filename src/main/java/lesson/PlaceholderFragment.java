package lesson;

import androidx.fragment.app.Fragment;

/**
 * The empty page shown in place of the saved-concept list when nothing is saved for the topic.
 */
public class PlaceholderFragment extends Fragment {
}
