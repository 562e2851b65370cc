/*
 * Defines the schema for sparkit.vrf records as OColumn fields. Each field gives a translated
 * label from Android resources and a type. Selection fields also give their stored keys, display
 * labels and a default. Relations point to community, user, partner, step, activity,
 * group-tracking and missed-meeting-reason models. defaultDomain narrows requested records to
 * those whose community_id is among the SparkitCommunity server ids. community_name and
 * facilitator_name are filled two ways: store methods pull the display name out of the many-to-one
 * value, and onChange handlers copy the name from the related row.
 */
package com.branovex.addons.communities.models;

import android.content.Context;
import android.net.Uri;

import be.bhc.sparkmicrogrants.R;

import com.branovex.base.addons.res.ResPartner;
import com.branovex.base.addons.res.ResUsers;
import com.branovex.core.orm.ODataRow;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.OValues;
import com.branovex.core.orm.annotation.Odoo;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBlob;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.orm.fields.types.ODate;
import com.branovex.core.orm.fields.types.OInteger;
import com.branovex.core.orm.fields.types.OSelection;
import com.branovex.core.orm.fields.types.OText;
import com.branovex.core.orm.fields.types.OVarchar;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Java runs these field initializers after the OModel constructor returns, so each getContext()
 * call below reads whatever that constructor set up; a field that needed the context before
 * super(...) finished could not be written this way.
 */
public class SparkitVrf extends OModel {
    /**
     * uri() passes this string to buildURI, so the model's content URI is derived from it.
     */
    public static final String AUTHORITY = "be.bhc.sparkmicrogrants.core.provider.content.sync.sparkit_vrf";
    public static final String TAG = SparkitVrf.class.getSimpleName();
    /**
     * The annotation refers to onCommunityIdChange by its string name, so renaming that method
     * means updating this string too. The Java compiler does not check it. Unlike the other
     * labels, this one is a literal, and the column is the only relation marked required.
     */
    @Odoo.onChange(method = "onCommunityIdChange")
    OColumn community_id = new OColumn("Community", SparkitCommunity.class,
            OColumn.RelationType.ManyToOne).setRequired();
    /**
     * Links facilitator changes to onFacilitatorIdChange by name; the column itself is optional.
     */
    @Odoo.onChange(method = "onFacilitatorIdChange")
    OColumn facilitator_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_facilitator_id), ResUsers.class,
            OColumn.RelationType.ManyToOne);
    OColumn program_manager_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_program_manager_id), ResUsers.class,
            OColumn.RelationType.ManyToOne);
    /**
     * visit_date is required, while next_visit_date further down is not.
     */
    OColumn visit_date = new OColumn(getContext().getString(R.string.field_sparkit_vrf_visit_date), ODate.class).setRequired();
    /**
     * Stored values are the first argument of each addSelection; the resource strings are only
     * display labels. New records start as community_meeting.
     */
    OColumn visit_type = new OColumn(getContext().getString(R.string.field_sparkit_vrf_visit_type), OSelection.class)
            .addSelection("community_meeting", getContext().getString(R.string.field_selection_community_meeting))
            .addSelection("committee_meeting", getContext().getString(R.string.field_selection_committee_meeting))
            .addSelection("meeting_other", getContext().getString(R.string.field_selection_meeting_other))
            .addSelection("visit_implementation", getContext().getString(R.string.field_selection_visit_implementation))
            .addSelection("visit_post_implementation", getContext().getString(R.string.field_selection_visit_post_implementation))
            .setDefaultValue("community_meeting");
    /**
     * Same key/label scheme as visit_type, with community_identification as the starting value.
     */
    OColumn phase = new OColumn(getContext().getString(R.string.field_sparkit_vrf_phase), OSelection.class)
            .addSelection("community_identification", getContext().getString(R.string.field_selection_community_identification))
            .addSelection("planning", getContext().getString(R.string.field_selection_planning))
            .addSelection("implementation", getContext().getString(R.string.field_selection_implementation))
            .addSelection("post_implementation", getContext().getString(R.string.field_selection_post_implementation))
            .addSelection("graduated", getContext().getString(R.string.field_selection_graduated))
            .setDefaultValue("community_identification");
    /**
     * The activity1_id to activity3_id domains read this field's value, so the choice of
     * activities depends on which step is set here.
     */
    OColumn step_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_step_id), SparkitStep.class, OColumn.RelationType.ManyToOne);
    /**
     * Latitude and longitude are kept as OVarchar text rather than numbers, so any code using them
     * as coordinates has to parse them first.
     */
    OColumn gps_latitude = new OColumn(getContext().getString(R.string.field_sparkit_vrf_gps_latitude), OVarchar.class);
    OColumn gps_longitude = new OColumn(getContext().getString(R.string.field_sparkit_vrf_gps_longitude), OVarchar.class);

    /**
     * These counts are plain OInteger columns with no default and no range set here, so nothing in
     * this model stops a negative value or an empty one.
     */
    OColumn attendance_females = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_females), OInteger.class);
    OColumn attendance_female_leaders = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_female_leaders), OInteger.class);
    OColumn attendance_first_time = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_first_time), OInteger.class);
    OColumn attendance_males = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_males), OInteger.class);
    OColumn attendance_male_leaders = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_male_leaders), OInteger.class);
    OColumn speakers_female = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_female), OInteger.class);
    OColumn speakers_first_time = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_first_time), OInteger.class);
    OColumn speakers_male = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_male), OInteger.class);

    /**
     * These three next-meeting activity relations have no domain, so unlike activity1_id to
     * activity3_id they are not narrowed by step_id.
     */
    OColumn next_meeting_activity1_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_next_meeting_activity1_id), SparkitActivity.class,
            OColumn.RelationType.ManyToOne);
    OColumn next_meeting_activity2_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_next_meeting_activity2_id), SparkitActivity.class,
            OColumn.RelationType.ManyToOne);
    OColumn next_meeting_activity3_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_next_meeting_activity3_id), SparkitActivity.class,
            OColumn.RelationType.ManyToOne);
    OColumn next_visit_date = new OColumn(getContext().getString(R.string.field_sparkit_vrf_next_visit_date), ODate.class);

    @Odoo.Domain("[['step_id', '=', @step_id]]")
    OColumn activity1_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity1_id), SparkitActivity.class,
            OColumn.RelationType.ManyToOne);
    @Odoo.Domain("[['step_id', '=', @step_id]]")
    OColumn activity2_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity2_id), SparkitActivity.class,
            OColumn.RelationType.ManyToOne);
    @Odoo.Domain("[['step_id', '=', @step_id]]")
    OColumn activity3_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity3_id), SparkitActivity.class,
            OColumn.RelationType.ManyToOne);

    /**
     * Each numbered activity slot has three parts: an activity id, this accomplished flag and a
     * desc text. The boolean default is given as the string "false", not a Java boolean.
     */
    OColumn activity1_accomplished = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity1_accomplished), OBoolean.class).setDefaultValue("false");
    OColumn activity2_accomplished = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity2_accomplished), OBoolean.class).setDefaultValue("false");
    OColumn activity3_accomplished = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity3_accomplished), OBoolean.class).setDefaultValue("false");

    OColumn activity1_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity1_desc), OText.class);
    OColumn activity2_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity2_desc), OText.class);
    OColumn activity3_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_activity3_desc), OText.class);

    /**
     * The eight duration keys run from not_applicable up to over_three_hours in half-hour steps.
     * travel_duration below uses the identical key set and default, so keys added here should be
     * mirrored there.
     */
    OColumn visit_duration = new OColumn(getContext().getString(R.string.field_sparkit_vrf_visit_duration), OSelection.class)
            .addSelection("not_applicable", getContext().getString(R.string.field_selection_not_applicable))
            .addSelection("thirty_minutes", getContext().getString(R.string.field_selection_thirty_minutes))
            .addSelection("one_hour", getContext().getString(R.string.field_selection_one_hour))
            .addSelection("one_hour_thirty", getContext().getString(R.string.field_selection_one_hour_thirty))
            .addSelection("two_hours", getContext().getString(R.string.field_selection_two_hours))
            .addSelection("two_hours_thirty", getContext().getString(R.string.field_selection_two_hours_thirty))
            .addSelection("three_hours", getContext().getString(R.string.field_selection_three_hours))
            .addSelection("over_three_hours", getContext().getString(R.string.field_selection_over_three_hours))
            .setDefaultValue("not_applicable");
    /**
     * Shares its keys and labels with visit_duration; only the column label differs.
     */
    OColumn travel_duration = new OColumn(getContext().getString(R.string.field_sparkit_vrf_travel_duration), OSelection.class)
            .addSelection("not_applicable", getContext().getString(R.string.field_selection_not_applicable))
            .addSelection("thirty_minutes", getContext().getString(R.string.field_selection_thirty_minutes))
            .addSelection("one_hour", getContext().getString(R.string.field_selection_one_hour))
            .addSelection("one_hour_thirty", getContext().getString(R.string.field_selection_one_hour_thirty))
            .addSelection("two_hours", getContext().getString(R.string.field_selection_two_hours))
            .addSelection("two_hours_thirty", getContext().getString(R.string.field_selection_two_hours_thirty))
            .addSelection("three_hours", getContext().getString(R.string.field_selection_three_hours))
            .addSelection("over_three_hours", getContext().getString(R.string.field_selection_over_three_hours))
            .setDefaultValue("not_applicable");

    /**
     * The not-applicable key here is the literal "N/A", not "not_applicable" as in most other
     * selections. Code comparing values must use this exact string.
     */
    OColumn meeting_started_on_time = new OColumn(getContext().getString(R.string.field_sparkit_vrf_meeting_started_on_time), OSelection.class)
            .addSelection("yes", getContext().getString(R.string.field_selection_yes))
            .addSelection("no", getContext().getString(R.string.field_selection_no))
            .addSelection("N/A", getContext().getString(R.string.field_selection_na))
            .setDefaultValue("N/A");

    /**
     * A four-way answer. not_applicable is the default, so an untouched record does not read as a
     * yes or a no.
     */
    OColumn cmty_set_agenda = new OColumn(getContext().getString(R.string.field_sparkit_vrf_cmty_set_agenda), OSelection.class)
            .addSelection("yes", getContext().getString(R.string.field_selection_yes))
            .addSelection("no", getContext().getString(R.string.field_selection_no))
            .addSelection("not_applicable", getContext().getString(R.string.field_selection_not_applicable))
            .addSelection("unknown", getContext().getString(R.string.field_selection_unknown))
            .setDefaultValue("not_applicable");

    /**
     * A bare count with no default.
     */
    OColumn number_members_showing_leadership = new OColumn(getContext().getString(R.string.field_sparkit_vrf_number_members_showing_leadership), OInteger.class);
    /**
     * The yes/no/not_applicable/unknown key set also appears on cmty_set_agenda and
     * cmty_reported_conflicts; the _desc and _resolved columns that follow hold the detail.
     */
    OColumn conflicts_in_meeting = new OColumn(getContext().getString(R.string.field_sparkit_vrf_conflicts_in_meeting), OSelection.class)
            .addSelection("yes", getContext().getString(R.string.field_selection_yes))
            .addSelection("no", getContext().getString(R.string.field_selection_no))
            .addSelection("not_applicable", getContext().getString(R.string.field_selection_not_applicable))
            .addSelection("unknown", getContext().getString(R.string.field_selection_unknown))
            .setDefaultValue("not_applicable");
    OColumn conflicts_in_meeting_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_conflicts_in_meeting_desc), OText.class);
    /**
     * This selection offers only yes, no and unknown, with no not_applicable key, and defaults to
     * unknown. Its labels are literal text, not resource strings.
     */
    OColumn conflicts_in_meeting_resolved = new OColumn(getContext().getString(R.string.field_sparkit_vrf_conflicts_in_meeting_resolved), OSelection.class)
            .addSelection("yes", "Yes")
            .addSelection("no", "No")
            .addSelection("unknown", "Unknown")
            .setDefaultValue("unknown");
    OColumn cmty_reported_conflicts = new OColumn(getContext().getString(R.string.field_sparkit_vrf_cmty_reported_conflicts), OSelection.class)
            .addSelection("yes", getContext().getString(R.string.field_selection_yes))
            .addSelection("no", getContext().getString(R.string.field_selection_no))
            .addSelection("not_applicable", getContext().getString(R.string.field_selection_not_applicable))
            .addSelection("unknown", getContext().getString(R.string.field_selection_unknown))
            .setDefaultValue("not_applicable");
    OColumn cmty_reported_conflicts_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_cmty_reported_conflicts_desc), OText.class);
    /**
     * Unlike conflicts_in_meeting_resolved, this one includes not_applicable and defaults to it.
     */
    OColumn cmty_reported_conflicts_resolved = new OColumn(getContext().getString(R.string.field_sparkit_vrf_cmty_reported_conflicts_resolved), OSelection.class)
            .addSelection("yes", getContext().getString(R.string.field_selection_yes))
            .addSelection("no", getContext().getString(R.string.field_selection_no))
            .addSelection("not_applicable", getContext().getString(R.string.field_selection_not_applicable))
            .addSelection("unknown", getContext().getString(R.string.field_selection_unknown))
            .setDefaultValue("not_applicable");
    OColumn community_highlights = new OColumn(getContext().getString(R.string.field_sparkit_vrf_community_highlights), OText.class);

    /**
     * Default is community_building_activity. homework_attempted_completed and homework_desc
     * further describe the same homework.
     */
    OColumn homework_type = new OColumn(getContext().getString(R.string.field_sparkit_vrf_homework_type), OSelection.class)
            .addSelection("community_building_activity", getContext().getString(R.string.field_selection_community_building_activity))
            .addSelection("goal_setting_activity", getContext().getString(R.string.field_selection_goal_setting_activity))
            .addSelection("gathering_information", getContext().getString(R.string.field_selection_gathering_information))
            .addSelection("proposal_question", getContext().getString(R.string.field_selection_proposal_question))
            .addSelection("advocacy", getContext().getString(R.string.field_selection_advocacy))
            .setDefaultValue("community_building_activity");
    /**
     * Each boolean flag here is paired with a free-text _desc column: homework, new risks and
     * records updated. All flags default to "false".
     */
    OColumn homework_attempted_completed = new OColumn(getContext().getString(R.string.field_sparkit_vrf_homework_attempted_completed), OBoolean.class).setDefaultValue("false");
    OColumn homework_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_homework_desc), OText.class);

    OColumn any_new_risks = new OColumn(getContext().getString(R.string.field_sparkit_vrf_any_new_risks), OBoolean.class).setDefaultValue("false");
    OColumn any_new_risks_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_any_new_risks_desc), OText.class);

    OColumn records_updated = new OColumn(getContext().getString(R.string.field_sparkit_vrf_records_updated), OBoolean.class).setDefaultValue("false");
    OColumn records_updated_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_records_updated_desc), OText.class);

    /**
     * Six frequency keys with weekly as the default. The stored value is the key string exactly as
     * written in addSelection.
     */
    OColumn cmty_meeting_frequency = new OColumn(getContext().getString(R.string.field_sparkit_vrf_cmty_meeting_frequency), OSelection.class)
            .addSelection("weekly", getContext().getString(R.string.field_selection_weekly))
            .addSelection("monthly", getContext().getString(R.string.field_selection_monthly))
            .addSelection("bimonthly", getContext().getString(R.string.field_selection_bimonthly))
            .addSelection("irregularly", getContext().getString(R.string.field_selection_irregularly))
            .addSelection("ocasionally", getContext().getString(R.string.field_selection_ocasionally))
            .addSelection("not_meeting", getContext().getString(R.string.field_selection_not_meeting))
            .setDefaultValue("weekly");
    /**
     * These leadership selections store numeric strings: "1" for yes, "0" for no and "99" for not
     * applicable, with "99" as the default. The next two columns use the same keys.
     */
    OColumn leadership_reported_finances = new OColumn(getContext().getString(R.string.field_sparkit_vrf_leadership_reported_finances), OSelection.class)
            .addSelection("1", getContext().getString(R.string.field_selection_yes))
            .addSelection("0", getContext().getString(R.string.field_selection_no))
            .addSelection("99", getContext().getString(R.string.field_selection_not_applicable))
            .setDefaultValue("99");
    OColumn leadership_presented_updated_cashbook = new OColumn(getContext().getString(R.string.field_sparkit_vrf_leadership_presented_updated_cashbook), OSelection.class)
            .addSelection("1", getContext().getString(R.string.field_selection_yes))
            .addSelection("0", getContext().getString(R.string.field_selection_no))
            .addSelection("99", getContext().getString(R.string.field_selection_not_applicable))
            .setDefaultValue("99");
    OColumn leadership_presented_accurate_cashbook = new OColumn(getContext().getString(R.string.field_sparkit_vrf_leadership_presented_accurate_cashbook), OSelection.class)
            .addSelection("1", getContext().getString(R.string.field_selection_yes))
            .addSelection("0", getContext().getString(R.string.field_selection_no))
            .addSelection("99", getContext().getString(R.string.field_selection_not_applicable))
            .setDefaultValue("99");
    /**
     * Unlike the three columns above, yes and no are stored as the words "yes" and "no" here,
     * while not applicable is still "99". Comparisons must handle both key styles.
     */
    OColumn knowledge_of_community_funds = new OColumn(getContext().getString(R.string.field_sparkit_vrf_knownledge_of_community_funds), OSelection.class)
            .addSelection("yes", getContext().getString(R.string.field_selection_yes))
            .addSelection("no", getContext().getString(R.string.field_selection_no))
            .addSelection("99", getContext().getString(R.string.field_selection_not_applicable))
            .setDefaultValue("99");
    OColumn updated_accurate_receipts = new OColumn(getContext().getString(R.string.field_sparkit_vrf_updated_accurate_receipts), OSelection.class)
            .addSelection("yes", getContext().getString(R.string.field_selection_yes))
            .addSelection("no", getContext().getString(R.string.field_selection_no))
            .addSelection("99", getContext().getString(R.string.field_selection_not_applicable))
            .setDefaultValue("99");

    OColumn financial_update_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_financial_update_desc), OText.class);
    /**
     * The photo is a binary OBlob column marked with setLocalColumn.
     */
    OColumn cmty_meeting_photo = new OColumn(getContext().getString(R.string.field_sparkit_vrf_cmty_meeting_photo), OBlob.class).setLocalColumn();

    /**
     * The label reuses the photo label with " Attachment" appended. The column is an integer, also
     * marked local.
     */
    OColumn cmty_meeting_photo_attachment = new OColumn(getContext().getString(R.string.field_sparkit_vrf_cmty_meeting_photo) + " Attachment", OInteger.class).setLocalColumn();
    /**
     * Seven numbered attendance type slots, each a many-to-one into SparkitGroupTracking. Slot n
     * lines up with attendanceN_total below by number.
     */
    OColumn attendance_type1_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_type1_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn attendance_type2_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_type2_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn attendance_type3_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_type3_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn attendance_type4_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_type4_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn attendance_type5_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_type5_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn attendance_type6_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_type6_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn attendance_type7_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance_type7_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);

    /**
     * Totals for attendance_type1_id to attendance_type7_id, matched by the digit in the name.
     * Plain integers with no default.
     */
    OColumn attendance1_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance1_total), OInteger.class);
    OColumn attendance2_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance2_total), OInteger.class);
    OColumn attendance3_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance3_total), OInteger.class);
    OColumn attendance4_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance4_total), OInteger.class);
    OColumn attendance5_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance5_total), OInteger.class);
    OColumn attendance6_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance6_total), OInteger.class);
    OColumn attendance7_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_attendance7_total), OInteger.class);

    /**
     * The speaker side repeats the attendance layout: seven SparkitGroupTracking slots followed by
     * seven numbered totals.
     */
    OColumn speakers_type1_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_type1_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn speakers_type2_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_type2_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn speakers_type3_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_type3_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn speakers_type4_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_type4_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn speakers_type5_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_type5_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn speakers_type6_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_type6_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);
    OColumn speakers_type7_id = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers_type7_id), SparkitGroupTracking.class,
            OColumn.RelationType.ManyToOne);

    OColumn speakers1_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers1_total), OInteger.class);
    OColumn speakers2_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers2_total), OInteger.class);
    OColumn speakers3_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers3_total), OInteger.class);
    OColumn speakers4_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers4_total), OInteger.class);
    OColumn speakers5_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers5_total), OInteger.class);
    OColumn speakers6_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers6_total), OInteger.class);
    OColumn speakers7_total = new OColumn(getContext().getString(R.string.field_sparkit_vrf_speakers7_total), OInteger.class);

    /**
     * meeting_started_on_time_desc is free text and meeting_late_reason is a relation to
     * SparkitMissedMeetingReason. Both sit beside the meeting_started_on_time selection above.
     */
    OColumn meeting_started_on_time_desc = new OColumn(getContext().getString(R.string.field_sparkit_vrf_meeting_started_on_time_desc), OText.class);
    OColumn meeting_late_reason = new OColumn(getContext().getString(R.string.field_sparkit_vrf_meeting_late_reason), SparkitMissedMeetingReason.class,
            OColumn.RelationType.ManyToOne);

    /**
     * The label is taken from a sparkit_community resource key rather than a sparkit_vrf one. The
     * relation points at ResPartner, not ResUsers.
     */
    OColumn implementation_partner_facilitator_id = new OColumn(getContext().getString(R.string.field_sparkit_community_implementation_partner_facilitator_id), ResPartner.class,
            OColumn.RelationType.ManyToOne);

    /**
     * A stored functional column that depends on community_id and is computed by
     * storeCommunityName. onCommunityIdChange also writes to it, so there are two places that fill
     * this value.
     */
    @Odoo.Functional(store = true, method = "storeCommunityName", depends = {"community_id"})
    OColumn community_name = new OColumn(getContext().getString(R.string.field_sparkit_vrf_community_name), OVarchar.class).setLocalColumn();

    /**
     * Same arrangement as community_name, driven by facilitator_id. It is filled by
     * storeFacilitatorName and by onFacilitatorIdChange.
     */
    @Odoo.Functional(store = true, method = "storeFacilitatorName", depends = {"facilitator_id"})
    OColumn facilitator_name = new OColumn(getContext().getString(R.string.field_sparkit_vrf_facilitator_name), OVarchar.class).setLocalColumn();

    /**
     * Passes "sparkit.vrf" as the model name to OModel together with the context and user.
     */
    public SparkitVrf(Context context, OUser user) {
        super(context, "sparkit.vrf", user);
    }

    /**
     * Builds on the base domain rather than replacing it, and adds a filter on community_id.
     */
    @Override
    public ODomain defaultDomain() {
        // A fresh SparkitCommunity is created with a null user. Its getServerIds() result supplies
        // the id list for the "in" filter.
        SparkitCommunity community = new SparkitCommunity(getContext(), null);
        // super.defaultDomain() is taken first, so any conditions it holds stay in place and the
        // community filter is appended to them.
        ODomain domain = super.defaultDomain();
        // Only records whose community_id is among the SparkitCommunity server ids match. The
        // result depends on whatever ids that model returns at the time of the call.
        domain.add("community_id", "in", community.getServerIds());
        return domain;
    }

    @Override
    public Uri uri() {
      // Builds the model's content URI from AUTHORITY.
      return buildURI(AUTHORITY);
   }

    /**
     * Computes community_name from the many-to-one value in values. When community_id is a list of
     * [id, display name], it returns the display name as a string. For [12, "North Hill"] the
     * result is "North Hill". It returns "" when the relation is unset or anything fails.
     */
    public String storeCommunityName(OValues values) {
        try {
            // An unset many-to-one reads as the string "false". In that case the list cast is
            // skipped and the method falls through to return "".
            if (!values.getString("community_id").equals("false")) {
                // Casts the raw value to a list. If it is not an ArrayList, the ClassCastException
                // is caught below and the result is "".
                List<Object> parent_id = (ArrayList) values.get("community_id");
                // Index 0 holds the id and index 1 the display name. Concatenating with "" turns
                // whatever is at index 1 into a String. A list shorter than two elements throws,
                // which is caught below.
                return "" + parent_id.get(1);
            }
        } catch (Exception e) {
            // Errors such as a null from getString, a failed cast or a missing index are only
            // printed; the caller still gets the empty-string fallback.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Mirrors storeCommunityName for facilitator_id. An unset value ("false") or any exception
     * yields "", and a [id, name] list yields the name at index 1.
     */
    public String storeFacilitatorName(OValues values) {
        try {
            // Same "false" check as for community_id: when the user relation is empty, no list
            // access is tried.
            if (!values.getString("facilitator_id").equals("false")) {
                List<Object> parent_id = (ArrayList) values.get("facilitator_id");
                return "" + parent_id.get(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Change handler named by the annotation on community_id. It copies the "name" value of the
     * row it receives into community_name. The returned row holds only that one key, so no other
     * column is touched by this handler.
     */
    public ODataRow onCommunityIdChange(ODataRow row) {
        ODataRow data = new ODataRow();
        data.put("community_name", row.getString("name"));

        return data;
    }

    /**
     * Handler named by the annotation on facilitator_id. It puts the received row's "name" into
     * facilitator_name and returns a row holding nothing else.
     */
    public ODataRow onFacilitatorIdChange(ODataRow row) {
        ODataRow data = new ODataRow();
        data.put("facilitator_name", row.getString("name"));

        return data;
    }

}
