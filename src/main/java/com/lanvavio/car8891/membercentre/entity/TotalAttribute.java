package com.lanvavio.car8891.membercentre.entity;

import java.util.ArrayList;

/**
 * Holds the option lists for each car attribute as strings. Lists may be null: nothing here fills
 * them in unless a constructor argument or setter supplies them.
 */
public class TotalAttribute {

	private ArrayList<String> years;
	private ArrayList<String> gass;
	private ArrayList<String> passengers;
	private ArrayList<String> doors;
	private ArrayList<String> engines;
	private ArrayList<String> speeds;
	private ArrayList<String> drives;
	private ArrayList<String> exteriors;
	private ArrayList<String> interiors;
	private ArrayList<String> videos;
	private ArrayList<String> conveniences;
	private ArrayList<String> safetys;

	/**
	 * Every list stays null until its setter is called.
	 */
	public TotalAttribute() {
		super();
	}

	/**
	 * @param years
	 * @param gass
	 * @param passengers
	 * @param doors
	 * @param engines
	 * @param speeds
	 * @param drives
	 * @param exteriors
	 * @param interiors
	 * @param videos
	 * @param conveniences
	 * @param safetys
	 */
	public TotalAttribute(ArrayList<String> years, ArrayList<String> gass, ArrayList<String> passengers,
			ArrayList<String> doors, ArrayList<String> engines, ArrayList<String> speeds, ArrayList<String> drives,
			ArrayList<String> exteriors, ArrayList<String> interiors, ArrayList<String> videos,
			ArrayList<String> conveniences, ArrayList<String> safetys) {
		// The caller's lists are kept by reference, not copied, so later changes to those lists
		// show up here too.
		super();
		this.years = years;
		this.gass = gass;
		this.passengers = passengers;
		this.doors = doors;
		this.engines = engines;
		this.speeds = speeds;
		this.drives = drives;
		this.exteriors = exteriors;
		this.interiors = interiors;
		this.videos = videos;
		this.conveniences = conveniences;
		this.safetys = safetys;
	}

	/**
	 * @return the years
	 */
	public ArrayList<String> getYears() {
		// Getters return the stored list itself, or null when unset; changing the returned list
		// changes this object.
		return years;
	}

	/**
	 * @param years
	 *            the years to set
	 */
	public void setYears(ArrayList<String> years) {
		// Setters also store the given list by reference, and accept null.
		this.years = years;
	}

	/**
	 * @return the gass
	 */
	public ArrayList<String> getGass() {
		return gass;
	}

	/**
	 * @param gass
	 *            the gass to set
	 */
	public void setGass(ArrayList<String> gass) {
		this.gass = gass;
	}

	/**
	 * @return the passengers
	 */
	public ArrayList<String> getPassengers() {
		return passengers;
	}

	/**
	 * @param passengers
	 *            the passengers to set
	 */
	public void setPassengers(ArrayList<String> passengers) {
		this.passengers = passengers;
	}

	/**
	 * @return the doors
	 */
	public ArrayList<String> getDoors() {
		return doors;
	}

	/**
	 * @param doors
	 *            the doors to set
	 */
	public void setDoors(ArrayList<String> doors) {
		this.doors = doors;
	}

	/**
	 * @return the engines
	 */
	public ArrayList<String> getEngines() {
		return engines;
	}

	/**
	 * @param engines
	 *            the engines to set
	 */
	public void setEngines(ArrayList<String> engines) {
		this.engines = engines;
	}

	/**
	 * @return the speeds
	 */
	public ArrayList<String> getSpeeds() {
		return speeds;
	}

	/**
	 * @param speeds
	 *            the speeds to set
	 */
	public void setSpeeds(ArrayList<String> speeds) {
		this.speeds = speeds;
	}

	/**
	 * @return the drives
	 */
	public ArrayList<String> getDrives() {
		return drives;
	}

	/**
	 * @param drives
	 *            the drives to set
	 */
	public void setDrives(ArrayList<String> drives) {
		this.drives = drives;
	}

	/**
	 * @return the exteriors
	 */
	public ArrayList<String> getExteriors() {
		return exteriors;
	}

	/**
	 * @param exteriors
	 *            the exteriors to set
	 */
	public void setExteriors(ArrayList<String> exteriors) {
		this.exteriors = exteriors;
	}

	/**
	 * @return the interiors
	 */
	public ArrayList<String> getInteriors() {
		return interiors;
	}

	/**
	 * @param interiors
	 *            the interiors to set
	 */
	public void setInteriors(ArrayList<String> interiors) {
		this.interiors = interiors;
	}

	/**
	 * @return the videos
	 */
	public ArrayList<String> getVideos() {
		return videos;
	}

	/**
	 * @param videos
	 *            the videos to set
	 */
	public void setVideos(ArrayList<String> videos) {
		this.videos = videos;
	}

	/**
	 * @return the conveniences
	 */
	public ArrayList<String> getConveniences() {
		return conveniences;
	}

	/**
	 * @param conveniences
	 *            the conveniences to set
	 */
	public void setConveniences(ArrayList<String> conveniences) {
		this.conveniences = conveniences;
	}

	/**
	 * @return the safetys
	 */
	public ArrayList<String> getSafetys() {
		return safetys;
	}

	/**
	 * @param safetys
	 *            the safetys to set
	 */
	public void setSafetys(ArrayList<String> safetys) {
		this.safetys = safetys;
	}

	/**
	 * Each list prints through ArrayList.toString, for example years=[2015, 2016]; an unset list
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "TotalAttribute [years=" + years + ", gass=" + gass + ", passengers=" + passengers + ", doors=" + doors
				+ ", engines=" + engines + ", speeds=" + speeds + ", drives=" + drives + ", exteriors=" + exteriors
				+ ", interiors=" + interiors + ", videos=" + videos + ", conveniences=" + conveniences + ", safetys="
				+ safetys + "]";
	}

}
